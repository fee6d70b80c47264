package app.calendar2;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.y2_2;

import rk.StringDecoder;
import ui.ThrottledClickListener;

public final class ViewUtils {
    public static final void showKeyboardWhenFocused(View view) {
        showKeyboardIfFocused(view);
    }

    public static final void focusAndShowKeyboard(final View view) {
        vj.l_2.e(view, StringDecoder.decode("", ""));
        view.requestFocus();
        if (view.hasWindowFocus()) {
            showKeyboardIfFocused(view);
        } else {
            // Wait until the window gains focus before showing the keyboard
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus) {
                        ViewUtils.showKeyboardWhenFocused(view);
                        view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    }
                }
            });
        }
    }

    private static final void showKeyboardIfFocused(final View view) {
        if (view.isFocused()) {
            view.post(new Runnable() {
                @Override
                public final void run() {
                    ViewUtils.showSoftKeyboard(view);
                }
            });
        }
    }

    private static final void showSoftKeyboard(View view) {
        vj.l_2.e(view, StringDecoder.decode("", ""));
        Object systemService = view.getContext().getSystemService(StringDecoder.decode("", ""));
        vj.l_2.c(systemService, StringDecoder.decode("", ""));
        ((InputMethodManager) systemService).showSoftInput(view, 1);
    }

    public static final void hideSoftKeyboard(View view) {
        vj.l_2.e(view, StringDecoder.decode("", ""));
        try {
            Object systemService = view.getContext().getSystemService(StringDecoder.decode("", ""));
            vj.l_2.c(systemService, StringDecoder.decode("", ""));
            ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void observeKeyboardInset(Activity activity, uj.l_2<? super Integer, jj.t_2> function1) {
        vj.l_2.e(activity, StringDecoder.decode("", ""));
        vj.l_2.e(function1, StringDecoder.decode("", ""));
        View content = activity.findViewById(android.R.id.content);
        vj.l_2.d(content, StringDecoder.decode("", ""));
        observeWindowInsets(content, function1);
    }

    public static final void observeWindowInsets(View view, final uj.l_2<? super Integer, jj.t_2> function1) {
        vj.l_2.e(view, StringDecoder.decode("", ""));
        vj.l_2.e(function1, StringDecoder.decode("", ""));
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsets onApplyWindowInsets(View insetView, WindowInsets windowInsets) {
                return ViewUtils.dispatchWindowInsets(function1, insetView, windowInsets);
            }
        });
    }

    private static final WindowInsets dispatchWindowInsets(uj.l_2 function1, View view, WindowInsets windowInsets) {
        vj.l_2.e(function1, StringDecoder.decode("", ""));
        vj.l_2.e(view, StringDecoder.decode("", ""));
        vj.l_2.e(windowInsets, StringDecoder.decode("", ""));
        function1.invoke(Integer.valueOf(y2_2.v(windowInsets).f(y2_2.m_2.b()).d));
        return windowInsets;
    }

    public static final void applyGradientText(AppCompatTextView appCompatTextView, int[] iArr) {
        vj.l_2.e(appCompatTextView, StringDecoder.decode("", ""));
        vj.l_2.e(iArr, StringDecoder.decode("", ""));
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, appCompatTextView.getLayout().getWidth(), appCompatTextView.getLayout().getHeight(), iArr, (float[]) null, Shader.TileMode.CLAMP);
        android.text.TextPaint paint = appCompatTextView.getPaint();
        paint.setShader(linearGradient);
        appCompatTextView.invalidate();
    }

    public static final void setClickAction(View view, final uj.l_2<? super View, jj.t_2> function1) {
        vj.l_2.e(function1, StringDecoder.decode("", ""));
        if (view != null) {
            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View clickedView) {
                    vj.l_2.e(clickedView, StringDecoder.decode("", ""));
                    function1.invoke(clickedView);
                }
            });
        }
    }
}
