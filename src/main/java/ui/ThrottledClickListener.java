/*
 * Subclasses implement onThrottledClick. onClick is final, so every click goes through the time
 * check.
 */
package ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores clicks coming less than {@link #MIN_INTERVAL_MS} after the last
 * one it passed on, so a quick double tap opens a screen or dialog only once.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL_MS = 600;

    private long lastClickTime;

    public abstract void onThrottledClick(View view);

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has passed yet, so the first always passes. elapsedRealtime ignores
        // wall-clock changes. For example, with clicks at 1000 and 1400 ms the second is dropped,
        // and the stored time stays 1000.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) return;
        lastClickTime = now;
        onThrottledClick(view);
    }
}
