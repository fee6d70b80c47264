/*
 * Shows an overlay that explains a plan duration, with the OK button tinted from that duration.
 * start() passes the duration as an int extra, and initLogic() reads it back to style the views.
 * initLogic() uses the views looked up in onContentInflated(), so it needs that method to have run
 * first. A tap on the outer area or on OK closes the overlay with the base class's animation.
 */
package loseweight.weightloss.buttlegsworkout.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.DayStateResources;
import com.cylalor.thirtydaylib.utils.DrawableFactory;

import feedback.ui.BaseOverlayActivity;

import app.guard.two.SignatureGuard;

import guard.first.SignatureGuardFirst;

import strings.StringDecoder;

import app.calendar2.LevelResources;

public class DurationInfoActivity extends BaseOverlayActivity implements View.OnClickListener {

    private int duration;
    private View topContentView;
    private TextView okTv;
    private TextView contentTv;

    /**
     * The extra key here must match the key read in initLogic(). Passing 0, 0 to
     * overridePendingTransition means no enter or exit animation plays for either activity.
     */
    public static void start(Activity activity, int duration) {
        Intent intent = new Intent(activity, DurationInfoActivity.class);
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
        // If the extra is missing, duration falls back to 0, and every colour lookup below then
        // uses 0.
        duration = getIntent().getIntExtra(StringDecoder.decode("", ""), 0);

        // Html.fromHtml turns markup inside the string resource into styled text rather than
        // showing the tags.
        contentTv.setText(Html.fromHtml(getString(2131820579)));
        // The button background and the text colour are both derived from duration, so the two
        // stay matched for each plan.
        okTv.setBackground(DrawableFactory
                .getTintedDrawable(this, R.drawable.bg_restart_ok_ripple, DayStateResources.getStateColorRes(duration)));
        okTv.setTextColor(LevelResources.getLevelValue(this, duration));

        topContentView.setOnClickListener(this);
        okTv.setOnClickListener(this);
    }

    @Override
    public void onContentInflated() {
        topContentView = findViewById(R.id.top_content_view);
        okTv = (TextView) findViewById(R.id.ok_tv);
        contentTv = (TextView) findViewById(R.id.content_tv);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.activity_durationinfo;
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same dismissal. Any other id is ignored.
        switch (v.getId()) {
            case R.id.top_content_view:
            case R.id.ok_tv:
                dismissWithAnimation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both signature checks run after the base class has finished its own creation.
        super.onCreate(savedInstanceState);
        SignatureGuard.verify(this);
        SignatureGuardFirst.verify(this);
    }
}
