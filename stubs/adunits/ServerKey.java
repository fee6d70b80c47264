// Stand-in for the in-house ad-mediation library's placement server key (not served by Maven Central): the key under
// which the remote ad order of a placement is stored.
package adunits;

public class ServerKey {

    private final String value;

    public ServerKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
