/*
 * Helpers for the soft keyboard, window insets, gradient text and throttled clicks. Showing the
 * keyboard goes through a chain: focusAndShowKeyboard requests focus and waits for window focus if
 * needed, then showKeyboardIfFocused posts showSoftKeyboard to the view's queue. The inset helpers
 * install a listener that reports the IME bottom inset to a Kotlin function.
 */
package app.calendar2;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.WindowInsetsCompat;

import strings.StringDecoder;
import ui.ThrottledClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUtils {
    /**
     * Public entry point to showKeyboardIfFocused, called by the focus listener inside
     * focusAndShowKeyboard.
     */
    public static final void showKeyboardWhenFocused(View view) {
        showKeyboardIfFocused(view);
    }

    public static final void focusAndShowKeyboard(final View view) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        view.requestFocus();
        // If requestFocus did not take focus, the later isFocused check turns the whole call into
        // a no-op.
        if (view.hasWindowFocus()) {
            showKeyboardIfFocused(view);
        } else {
            // Wait until the window gains focus before showing the keyboard
            view.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    if (hasFocus) {
                        ViewUtils.showKeyboardWhenFocused(view);
                        // The listener removes itself only when focus is gained, so any focus
                        // losses before that leave it waiting.
                        view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    }
                }
            });
        }
    }

    private static final void showKeyboardIfFocused(final View view) {
        // Posting delays showSoftInput until the current work on the view's thread is done.
        // Nothing happens if the view is not focused at this moment.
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
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        // The decoded service name must yield an InputMethodManager, and checkNotNull throws if
        // none is returned. SHOW_IMPLICIT marks the request as one the user did not ask for
        // explicitly.
        Object systemService = view.getContext().getSystemService(StringDecoder.decode("", ""));
        Intrinsics.checkNotNull(systemService, StringDecoder.decode("", ""));
        ((InputMethodManager) systemService).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static final void hideSoftKeyboard(View view) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        // Hides the keyboard using the view's window token. Any error is printed and ignored.
        try {
            Object systemService = view.getContext().getSystemService(StringDecoder.decode("", ""));
            Intrinsics.checkNotNull(systemService, StringDecoder.decode("", ""));
            ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void observeKeyboardInset(Activity activity, Function1<? super Integer, Unit> function1) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(function1, StringDecoder.decode("", ""));
        View content = activity.findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(content, StringDecoder.decode("", ""));
        observeWindowInsets(content, function1);
    }

    public static final void observeWindowInsets(View view, final Function1<? super Integer, Unit> function1) {
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(function1, StringDecoder.decode("", ""));
        // A view holds only one such listener, so this replaces any earlier one. While it is set,
        // the view's own onApplyWindowInsets is bypassed.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public final WindowInsets onApplyWindowInsets(View insetView, WindowInsets windowInsets) {
                return ViewUtils.dispatchWindowInsets(function1, insetView, windowInsets);
            }
        });
    }

    private static final WindowInsets dispatchWindowInsets(Function1 function1, View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(function1, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(windowInsets, StringDecoder.decode("", ""));
        // Reports only the IME bottom inset in pixels, which is 0 while the keyboard is hidden.
        // The insets are returned unchanged.
        function1.invoke(Integer.valueOf(WindowInsetsCompat.toWindowInsetsCompat(windowInsets).getInsets(WindowInsetsCompat.Type.ime()).bottom));
        return windowInsets;
    }

    public static final void applyGradientText(AppCompatTextView appCompatTextView, int[] iArr) {
        Intrinsics.checkNotNullParameter(appCompatTextView, StringDecoder.decode("", ""));
        Intrinsics.checkNotNullParameter(iArr, StringDecoder.decode("", ""));
        // getLayout() is null before the text is laid out, so this must run after layout. The
        // gradient runs from the top-left to the layout's width and height, with colors evenly
        // spaced. LinearGradient needs at least two colors.
        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, appCompatTextView.getLayout().getWidth(), appCompatTextView.getLayout().getHeight(), iArr, (float[]) null, Shader.TileMode.CLAMP);
        android.text.TextPaint paint = appCompatTextView.getPaint();
        paint.setShader(linearGradient);
        appCompatTextView.invalidate();
    }

    public static final void setClickAction(View view, final Function1<? super View, Unit> function1) {
        Intrinsics.checkNotNullParameter(function1, StringDecoder.decode("", ""));
        // A null view is ignored. Otherwise function1 runs from onThrottledClick with the clicked
        // view.
        if (view != null) {
            view.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View clickedView) {
                    Intrinsics.checkNotNullParameter(clickedView, StringDecoder.decode("", ""));
                    function1.invoke(clickedView);
                }
            });
        }
    }
}
