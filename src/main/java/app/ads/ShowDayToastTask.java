package app.ads;

import android.content.Context;

public final class ShowDayToastTask implements Runnable {
    public final Context context;
    public final long day;

    public ShowDayToastTask(Context context, long j) {
        this.context = context;
        this.day = j;
    }

    @Override
    public final void run() {
        ToastProgressCallback.showDayToast(this.context, this.day);
    }
}
