/*
 * Adds a fixed gap under each item of a RecyclerView. It writes the spacing given at construction
 * into the bottom of each item's offset rect and leaves the other three sides untouched.
 */
package loseweight.weightloss.buttlegsworkout.activity.achievement;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import strings.StringDecoder;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    final int spacing;

    BottomSpaceDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(rect, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(recyclerView, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(state, StringDecoder.decode("", ""));
        // Only bottom is set, so a spacing of 24 puts 24 pixels under every item, including the
        // last one.
        rect.bottom = this.spacing;
    }
}
