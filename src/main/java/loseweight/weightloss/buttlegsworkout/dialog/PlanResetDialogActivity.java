/*
 * Asks the user to confirm resetting the progress of the plan chosen by an int duration extra. The
 * title, colours and button styles are all derived from that duration. Confirming resets progress,
 * finishes any LWIndexActivity that ActivityStack tracks, and starts a new one with a slide
 * animation. Cancel and outside taps only dismiss. initLogic() relies on the views found in
 * onContentInflated().
 */
package loseweight.weightloss.buttlegsworkout.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.ActivityStack;
import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.WorkoutUtils;

import feedback.ui.BaseOverlayActivity;

import guard.first.SignatureGuardFirst;

import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

import strings.StringDecoder;

import app.calendar2.LevelResources;

import app.guard.two.SignatureGuard;

public class PlanResetDialogActivity extends BaseOverlayActivity implements View.OnClickListener {

    private View topContentView;
    private TextView cancelTv;
    private TextView okTv;
    private TextView contentTv;

    private int duration;

    /**
     * Uses the same launch pattern as the other overlays: the duration goes in as an int extra,
     * and no transition animation plays.
     */
    public static void start(Activity activity, int duration) {
        Intent intent = new Intent(activity, PlanResetDialogActivity.class);
        intent.putExtra(StringDecoder.decode("", ""), duration);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
        // A missing extra gives 0, which then drives the title and every colour below.
        duration = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);

        // The level title for this duration is formatted into the confirmation message resource.
        String title = LevelResources.getLevelTitle(this, duration);
        contentTv.setText(getString(2131820645, title));
        cancelTv.setTextColor(DayStateResources.getStateTintColor(this, duration));
        // getDimension returns pixels as a float, and the int cast truncates, so 22.75 becomes 22.
        int radius = (int) getResources().getDimension(R.dimen.dp_22);
        int strokeWidth = (int) getResources().getDimension(R.dimen.dp_1);
        // The cancel background is a ripple rectangle built from white, the radius, this
        // duration's accent colour, the stroke width and a gray colour.
        cancelTv.setBackground(
                DrawableFactory
                        .createRippleStrokeRect(Color.WHITE, radius, DayStateResources.getStateAccentColor(this, duration), strokeWidth,
                                ContextCompat
                                        .getColor(this, R.color.gray_6d)));
        okTv.setBackground(DrawableFactory
                .getTintedDrawable(this, R.drawable.bg_restart_ok_ripple, DayStateResources.getStateColorRes(duration)));
        okTv.setTextColor(DayStateResources.getStateBackgroundColor(this, duration));

        topContentView.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
    }

    @Override
    public void onContentInflated() {
        topContentView = findViewById(R.id.top_content_view);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        okTv = (TextView) findViewById(R.id.ok_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_dialog_plan_reset;
    }

    @Override
    public void onClick(View v) {
        // cancel_tv and top_content_view only break, falling through to the dismissal. The default
        // case returns, so unknown ids leave the dialog open.
        switch (v.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.top_content_view:
                break;
            case R.id.ok_tv:
                // reset the plan and reopen the index screen from scratch
                try {
                    // The reset and the finish share one try block. If resetProgress throws, the
                    // old index screen is not finished, but a new one is still started below.
                    WorkoutUtils.resetProgress(this, duration);
                    if (ActivityStack.getInstance().hasActivity(LWIndexActivity.class)) {
                        ActivityStack.getInstance().getActivity(LWIndexActivity.class).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs whatever the try block's outcome, so confirming always opens a new index
                // screen.
                startActivity(new Intent(this, LWIndexActivity.class));
                overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
                break;
            default:
                return;
        }
        // Reached only by the three handled ids, after any reset work is done.
        dismissWithAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuard.verify(this);
        SignatureGuardFirst.verify(this);
    }
}
