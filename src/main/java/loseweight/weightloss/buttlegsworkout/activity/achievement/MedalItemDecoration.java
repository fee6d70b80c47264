/*
 * Spaces the items of a RecyclerView. Every item gets sideSpace on its left and right and
 * bottomSpace below it, and topSpace is added only for the view for which recyclerView.j0 returns
 * 0.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class MedalItemDecoration extends RecyclerView.ItemDecoration {
    final float topSpace;
    final float bottomSpace;

    final float sideSpace;

    MedalItemDecoration(float sideSpace, float topSpace, float bottomSpace) {
        this.sideSpace = sideSpace;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode("", ""));
        // The float spacings are truncated by the int casts, so 16.75 becomes 16 and any fraction
        // of a pixel is dropped.
        rect.left = (int) this.sideSpace;
        rect.right = (int) this.sideSpace;
        // Every other item gets a top offset of 0, so the gap between two items comes only from
        // bottomSpace.
        rect.top = recyclerView.j0(view) == 0 ? (int) this.topSpace : 0;
        rect.bottom = (int) this.bottomSpace;
    }
}
