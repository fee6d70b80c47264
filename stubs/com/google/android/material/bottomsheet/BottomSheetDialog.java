// Stand-in for Material Components (not served by Maven Central): BottomSheetDialog that puts its content in a bottom sheet (a FrameLayout with a BottomSheetBehavior) at the bottom of a full-window CoordinatorLayout; a tap outside cancels it, hiding the sheet dismisses it.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetDialog extends AppCompatDialog {
    private CoordinatorLayout container;
    private FrameLayout sheet;
    private BottomSheetBehavior<FrameLayout> behavior;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public BottomSheetDialog(Context context) {
        this(context, 0);
    }

    public BottomSheetDialog(Context context, int theme) {
        // The theme reaches AppCompatDialog as given; the Material dialog swaps 0 for the
        // bottomSheetDialogTheme attribute or its own default bottom sheet theme.
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(wrapInBottomSheet(layoutResID, null, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(wrapInBottomSheet(0, view, null));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(wrapInBottomSheet(0, view, params));
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Unlike the Material dialog, this does not make the sheet's behavior hideable or not; the
        // flag only gates the tap-outside cancel.
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (behavior != null && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.S(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private void ensureContainer() {
        if (container != null) {
            return;
        }
        Context context = getContext();
        container = new CoordinatorLayout(context);
        View touchOutside = new View(context);
        touchOutside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable && canceledOnTouchOutside && isShowing()) {
                    cancel();
                }
            }
        });
        container.addView(touchOutside, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        sheet = new FrameLayout(context);
        int sheetId = context.getResources().getIdentifier("design_bottom_sheet", "id", context.getPackageName());
        sheet.setId(sheetId != 0 ? sheetId : View.generateViewId());
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        behavior = new BottomSheetBehavior<>();
        behavior.attach(sheet);
        lp.setBehavior(behavior);
        container.addView(sheet, lp);
        behavior.N(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    private View wrapInBottomSheet(int layoutResId, View view, ViewGroup.LayoutParams params) {
        ensureContainer();
        sheet.removeAllViews();
        if (layoutResId != 0 && view == null) {
            view = getLayoutInflater().inflate(layoutResId, sheet, false);
        }
        if (view != null) {
            if (params == null) {
                sheet.addView(view);
            } else {
                sheet.addView(view, params);
            }
        }
        return container;
    }
}
