/*
 * A ScrollView that reports each scroll-position change to one optional listener, passing the new
 * and previous offsets, before the normal ScrollView handling runs.
 */
package com.pelronix.tips.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 监听上下滑动的CustomScrollView
 */
public class CustomScrollView extends ScrollView {

	/**
	 * Only one listener is kept: setting another replaces it, and null turns reporting off.
	 */
	private OnScrollViewListener scrollListener;

	public interface OnScrollViewListener {
		void onScroll(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	public CustomScrollView(Context context) {
		this(context, null);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		// The listener is called before super.onScrollChanged runs, so it sees the new offsets
		// first.
		if (scrollListener != null) {
			scrollListener.onScroll(this, x, y, oldx, oldy);
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}

	public void setOnScrollViewListener(OnScrollViewListener listener) {
		scrollListener = listener;
	}
}
