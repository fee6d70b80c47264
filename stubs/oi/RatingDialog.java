// Stand-in for the rate-us dialog library (not served by Maven Central): a plain dialog with the message and
// five stars; 4-5 stars report setLevel(stars) (rate in the store), 1-3 report setBufferSize(stars) (feedback),
// and closing reports close().
package oi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.logging.LogSink;

public class RatingDialog {

    private static final int STORE_MIN_STARS = 4;

    private final Activity activity;
    private String message = "";
    private boolean cancelable = true;

    public RatingDialog(Activity activity, boolean darkTheme, boolean autoRate) {
        this.activity = activity;
    }

    public void setMessage(String message) {
        this.message = message == null ? "" : message;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show(Activity host, final LogSink control) {
        Activity owner = host != null ? host : activity;
        if (owner == null || owner.isFinishing()) return;
        LinearLayout content = new LinearLayout(owner);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * owner.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, 0);
        TextView text = new TextView(owner);
        text.setText(message);
        content.addView(text);
        final RatingBar stars = new RatingBar(owner);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.addView(stars, lp);
        final AlertDialog dialog = new AlertDialog.Builder(owner)
                .setView(content)
                .setCancelable(cancelable)
                .create();
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (!fromUser || rating < 1) return;
                int value = Math.round(rating);
                if (control != null) {
                    control.write("rate", String.valueOf(value), "");
                    if (value >= STORE_MIN_STARS) {
                        control.setLevel(value);
                    } else {
                        control.setBufferSize(value);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (control != null) control.close();
            }
        });
        dialog.show();
        if (control != null) control.open();
    }
}
