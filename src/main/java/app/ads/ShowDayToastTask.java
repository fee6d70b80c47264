/*
 * A Runnable that carries a context and a day number onto the UI thread and shows the day toast
 * through ToastProgressCallback.showDayToast when it runs.
 */
package app.ads;

import android.content.Context;

public final class ShowDayToastTask implements Runnable {
    public final Context context;
    public final long day;

    public ShowDayToastTask(Context context, long day) {
        this.context = context;
        this.day = day;
    }

    @Override
    public final void run() {
        ToastProgressCallback.showDayToast(this.context, this.day);
    }
}
