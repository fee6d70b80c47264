// Stand-in for BubbleDialog (HappyBubble copied under the app's package; not served by Maven Central): a Dialog showing a content view in a BubbleLayout just below an anchor view.
package loseweight.weightloss.buttlegsworkout.views.bubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {

    private View contentView;
    private View anchorView;
    private BubbleLayout bubbleLayout;
    private int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int margin;
    private int offsetY;
    private boolean canceledOnOutside = true;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BubbleDialog withContentView(View view) {
        this.contentView = view;
        return this;
    }

    public BubbleDialog setAnchorView(View view) {
        this.anchorView = view;
        return this;
    }

    /** Width and height of the bubble, and the margin kept to the screen's sides. */
    public BubbleDialog setLayout(int width, int height, int margin) {
        this.layoutWidth = width;
        this.layoutHeight = height;
        this.margin = margin;
        return this;
    }

    /** Below the anchor (the only position callers use). */
    public BubbleDialog setDefaultPosition() {
        return this;
    }

    public BubbleDialog setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout layout) {
        this.bubbleLayout = layout;
        return this;
    }

    public BubbleDialog setTransparentBackground(boolean transparent) {
        Window window = getWindow();
        if (window != null) {
            if (transparent) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return this;
    }

    public BubbleDialog setCanceledOnOutside(boolean cancel) {
        this.canceledOnOutside = cancel;
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView);
        }
        setContentView(bubbleLayout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            params.width = layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT ? screenWidth - 2 * margin : layoutWidth;
            params.height = layoutHeight;
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT ? margin : 0;
            // The bubble always goes below the anchor, with no check that it fits on screen,
            // whereas HappyBubble can place it on any side of the anchor and chooses one with
            // room.
            if (anchorView != null) {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                params.y = location[1] + anchorView.getHeight() + offsetY;
                bubbleLayout.setLookPosition(location[0] + anchorView.getWidth() / 2 - params.x);
            } else {
                params.y = offsetY;
            }
            window.setAttributes(params);
        }
        super.show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canceledOnOutside && event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            cancel();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
