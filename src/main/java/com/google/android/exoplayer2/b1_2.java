/*
 * Listener-set event that casts each snapshot and passes it, with the stored value, to a static
 * call.
 */
package com.google.android.exoplayer2;

import util.ListenerSet;

public final class b1_2 implements ListenerSet.Event {
    public final z0_2.c_2 a;

    public b1_2(z0_2.c_2 a) {
        this.a = a;
    }

    @Override
    public final void invoke(Object snapshot) {
        z0_2.c_2.N(a, (k3_2.d_2) snapshot);
    }
}
