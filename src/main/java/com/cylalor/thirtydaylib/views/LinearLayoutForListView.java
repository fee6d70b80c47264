/*
 * Lays out every item of a BaseAdapter as a child of a LinearLayout, building each view fresh
 * without recycling, and shows an empty view when the adapter has no items. Views are built only
 * inside setAdapter, so data changes appear only after setAdapter is called again. setEmptyView
 * should be called first, because it does not refresh.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter adapter;
	private View emptyView;

	public LinearLayoutForListView(Context context) {
		super(context);
	}

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void refreshViews() {
		if (adapter == null) {
			return;
		}
		if (adapter.getCount() == 0) {
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		}

		// All old children are removed first, so each refresh rebuilds the whole list rather than
		// updating rows.
		this.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			final int index = i;
			final Object item = adapter.getItem(i);
			// Setting a click listener makes each row clickable, even though the handler does
			// nothing.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// No item click listener is kept, so clicks are not dispatched.
				}
			});
			this.addView(view, i);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		refreshViews();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		// The listener is not kept.
	}

	public interface OnItemClickListener {
	}
}
