/*
 * Subclasses implement onThrottledItemClick. onItemClick is final, so every row click goes through
 * the time check. Each listener instance keeps its own time.
 */
package ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * A list item click listener that ignores clicks coming less than {@link #MIN_INTERVAL_MS} after the
 * last one it passed on, so a quick double tap on a row opens its dialog only once.
 */
public abstract class ThrottledItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_INTERVAL_MS = 600;

    private long lastClickTime;

    public abstract void onThrottledItemClick(AdapterView<?> adapterView, View view, int position, long id);

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has passed yet, so the first always passes. For example, taps at
        // 5000 and 5599 ms pass only the first; a tap at 5600 passes, because the gap equals the
        // interval.
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) return;
        lastClickTime = now;
        onThrottledItemClick(adapterView, view, position, id);
    }
}
