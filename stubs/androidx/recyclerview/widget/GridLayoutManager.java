// Stand-in for androidx.recyclerview (not served by Maven Central): GridLayoutManager that places items in rows of spanCount equal cells, using LinearLayoutManager's arrangement.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    /**
     * There is no SpanSizeLookup here: every item takes exactly one span.
     */
    @Override
    int spanCountForLayout() {
        return spanCount;
    }
}
