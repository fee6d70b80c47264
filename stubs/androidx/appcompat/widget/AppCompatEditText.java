// Stand-in for androidx.appcompat (not served by Maven Central): AppCompatEditText, the framework android.widget.EditText (which has the features the app uses since API 21).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * It has no setSupportBackgroundTintList and reads no app: tint attributes, unlike the AndroidX
 * class.
 */
public class AppCompatEditText extends android.widget.EditText {
    public AppCompatEditText(Context context) {
        this(context, null);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
