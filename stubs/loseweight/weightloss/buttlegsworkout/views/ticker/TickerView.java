// Stand-in for TickerView (Robinhood Ticker copied under the app's package; not served by Maven Central): shows its text as a TextView does, without the rolling-digit animation.
package loseweight.weightloss.buttlegsworkout.views.ticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TickerView extends TextView {

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
