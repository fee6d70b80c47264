/*
 * A Runnable posted by AdDisplayHelper.showMessageOnUi; it holds a context and a message and shows
 * the message as a short toast when the UI thread runs it.
 */
package app.ads;

import android.content.Context;

public final class ShowToastTask implements Runnable {
    public final Context context;
    public final String message;

    public ShowToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        AdDisplayHelper.showToast(this.context, this.message);
    }
}
