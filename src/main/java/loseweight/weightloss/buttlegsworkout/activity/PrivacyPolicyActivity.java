/*
 * Shows the privacy screen, which has a close button, a personal-data row and a personalized-ads
 * row. The view binding is inflated in onCreate before super.onCreate, so it already exists if the
 * base class asks getContentView for its root during creation. initLogic then wires the three
 * click listeners and pads the root below the translucent status bar.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

import guide.binding.ActivityPrivacyBinding;

import consent.ConsentDialog;

import app.listeners.PrivacyPolicyClickListener;

import app.ui.base.BaseActivity;
import app.ads3.AdsManager;
import strings.StringDecoder;

import guard.first.SignatureGuardFirst;
import app.guard.two.SignatureGuard;
import guard.second.SignatureGuardSecond;
import guard.third.SignatureGuardThird;

public final class PrivacyPolicyActivity extends BaseActivity {
    /**
     * A single static holder that exposes start, which launches this activity from any Context.
     */
    public static final Companion Companion = new Companion();

    private ActivityPrivacyBinding binding;

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated before super.onCreate; if the order were reversed, getContentView would return
        // null during base setup.
        binding = ActivityPrivacyBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        SignatureGuardFirst.verify(this);
        SignatureGuard.verify(this);
        SignatureGuardSecond.verify(this);
        SignatureGuardThird.verify(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    protected View getContentView() {
        // Returns null until onCreate has inflated the binding.
        return binding != null ? binding.getRoot() : null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public String getScreenName() {
        return "";
    }

    @Override
    public void initLogic() {
        ActivityPrivacyBinding b = binding;
        if (b != null) {
            PrivacyPolicyActivity activity = this;

            // Close simply finishes, with no transition override.
            b.ivClose.setOnClickListener(view -> PrivacyPolicyActivity.onBackClick(activity, view));
            b.rlPersonalData.setOnClickListener(new PrivacyPolicyClickListener(this));
            b.rlPersonalizedAds.setOnClickListener(view -> PrivacyPolicyActivity.onPersonalizedAdsClick(activity, view));
        }
        applyWindowPadding();
    }

    @Override
    public void initState() {
    }

    /**
     * This public entry point and openPrivacyPolicy both ignore the view argument. The policy
     * opens with the privacy-policy title string and the black_ff colour.
     */
    public static void onContactClick(PrivacyPolicyActivity activity, View view) {
        openPrivacyPolicy(activity, view);
    }

    private static final void onBackClick(PrivacyPolicyActivity activity, View view) {
        activity.finish();
    }

    private static final void openPrivacyPolicy(PrivacyPolicyActivity activity, View view) {
        AdsManager.openPolicy(activity, activity.getString(R.string.privacy_policy), activity.getResources().getColor(R.color.black_ff), StringDecoder.decode("", ""));
    }

    private static final void onPersonalizedAdsClick(PrivacyPolicyActivity activity, View view) {
        // Opens the consent dialog with false as its second argument.
        new ConsentDialog().show(activity, false);
    }

    /**
     * Makes the status bar translucent, then sets the root's top padding to the status bar height
     * so the content starts below the bar instead of under it.
     */
    private final void applyWindowPadding() {
        WindowStatusBarUtil.setTranslucentStatusBar(this);
        ActivityPrivacyBinding b = binding;
        if (b == null)
            return;

        View root = b.getRoot();
        if (root == null)
            return;

        int top = WindowStatusBarUtil.getStatusBarHeight(this);
        root.setPadding(0, top, 0, 0);
    }
}
