// Stand-in for the vendor Explore library's search screen (not served by Maven Central): it builds the app's
// DisSearchConfigAdapter (class given in the intent) and lists each group's title with the chips of its modules that
// carry data; the library's downloaded workout lists are not here, so modules without data show no chip.
package com.google.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.avo.module.DisSearchConfigAdapter;

import java.util.ArrayList;

import app.workout.ModuleGroup;
import app.workout.WorkoutModule;

public class DisSearchActivity extends Activity {
    public static final String EXTRA_ADAPTER_CLASS = "search_config_adapter";

    private DisSearchConfigAdapter adapter;

    public static void start(Activity activity, Class<?> adapterClass) {
        if (activity == null || adapterClass == null) return;
        Intent intent = new Intent(activity, DisSearchActivity.class);
        intent.putExtra(EXTRA_ADAPTER_CLASS, adapterClass.getName());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = createAdapter(getIntent().getStringExtra(EXTRA_ADAPTER_CLASS));
        if (adapter == null) {
            finish();
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        ArrayList<ModuleGroup> groups = adapter.getConfigGroupList(this);
        if (groups != null) {
            for (ModuleGroup group : groups) {
                TextView title = new TextView(this);
                try {
                    title.setText(group.getGroupId());
                } catch (RuntimeException e) {
                    title.setText("");
                }
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                title.setPadding(0, padding, 0, padding / 2);
                content.addView(title);
                FlowLayout flow = new FlowLayout(this, (int) (8 * density));
                WorkoutModule[] modules = group.getModules();
                if (modules != null) {
                    for (WorkoutModule module : modules) {
                        if (module == null || !module.hasData()) continue;
                        View item = adapter.addFlowItemView(this, flow, module);
                        if (item != null) flow.addView(item);
                    }
                }
                content.addView(flow);
            }
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setContentView(scrollView);
    }

    private DisSearchConfigAdapter createAdapter(String className) {
        if (className == null) return null;
        try {
            Class<?> type = Class.forName(className);
            return (DisSearchConfigAdapter) type.getConstructor(DisSearchActivity.class).newInstance(this);
        } catch (Exception e) {
            Log.e("DisSearchActivity", "cannot create " + className, e);
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        if (adapter != null) {
            adapter.back(this);
        } else {
            super.onBackPressed();
        }
    }

    /** Lays its children out left to right, wrapping to a new line when one does not fit. */
    static final class FlowLayout extends ViewGroup {
        private final int spacing;

        FlowLayout(Context context, int spacing) {
            super(context);
            this.spacing = spacing;
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) maxWidth = Integer.MAX_VALUE;
            int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                measureChild(child, MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                        maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST), heightMeasureSpec);
                int w = child.getMeasuredWidth();
                if (x > 0 && x + w > maxWidth) {
                    x = 0;
                    y += lineHeight + spacing;
                    lineHeight = 0;
                }
                x += w + spacing;
                usedWidth = Math.max(usedWidth, x - spacing);
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
            }
            int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : usedWidth;
            setMeasuredDimension(width, resolveSize(y + lineHeight, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int maxWidth = r - l;
            int x = 0, y = 0, lineHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) continue;
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                if (x > 0 && x + w > maxWidth) {
                    x = 0;
                    y += lineHeight + spacing;
                    lineHeight = 0;
                }
                child.layout(x, y, x + w, y + h);
                x += w + spacing;
                lineHeight = Math.max(lineHeight, h);
            }
        }
    }
}
