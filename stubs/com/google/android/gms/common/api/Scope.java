// Stand-in for com.google.android.gms:play-services-base (not served by Maven Central): an OAuth scope.
package com.google.android.gms.common.api;

public final class Scope {
    private final String uri;

    public Scope(String scopeUri) {
        // Takes any string; Play services rejects a null or empty scope URI. A null URI fails
        // later here in equals and hashCode.
        this.uri = scopeUri;
    }

    public String getScopeUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && uri.equals(((Scope) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
