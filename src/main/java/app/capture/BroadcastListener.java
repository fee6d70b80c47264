/*
 * Wraps a host in a BroadcastReceiver through a weak reference and forwards each broadcast to
 * Receiver2.onReceive, with the intent's action passed separately. Once the host has been
 * collected, broadcasts are dropped without notice until the receiver is unregistered.
 */
package app.capture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * A BroadcastReceiver that hands each broadcast to its host, held weakly so that a registered
 * receiver does not keep the host alive.
 */
public class BroadcastListener<T extends BroadcastListener.Receiver2> extends BroadcastReceiver {
    private final WeakReference<T> hostRef;

    public BroadcastListener(T host) {
        this.hostRef = new WeakReference<>(host);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        T host = hostRef.get();
        if (host != null && intent != null) {
            host.onReceive(context, intent.getAction(), intent);
        }
    }

    public interface Receiver2 {
        void onReceive(Context context, String action, Intent intent);
    }
}
