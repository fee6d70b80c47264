/*
 * Shows a dislike-feedback screen for one exercise of a workout day and reports back to the screen
 * that opened it. A caller opens it through start with request code 9980, and initLogic reads the
 * four extras back into fields and routes every tappable view to onClick. initLogic uses the views
 * that initViews looks up, so the base class has to call initViews before it. The close button,
 * each reason option, the submit link and the back key all log an analytics event carrying the
 * same action key, then leave through finishWithResult.
 */
package com.cylalor.thirtydaylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.actionflow.AttrIds;
import app.actionflow.LayoutRes;
import app.actionflow.ViewIds;
import app.ui.base.BaseActivity;

import com.cylalor.thirtydaylib.utils.ActionKeys;
import com.cylalor.thirtydaylib.utils.FeedbackLauncher;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

import analytics.EventLogger;
import strings.StringDecoder;

public class DisLikeFeedbackActivity extends BaseActivity implements View.OnClickListener {


    /**
     * start writes each key and initLogic reads the same constant, so the writer and the reader
     * cannot drift apart.
     */
    private static final String EXTRA_WORKOUT_ID = StringDecoder.decode("", "");
    private static final String EXTRA_DAY_INDEX = StringDecoder.decode("", "");
    private static final String EXTRA_ACTION_INDEX = StringDecoder.decode("", "");
    private static final String EXTRA_ACTION_ID = StringDecoder.decode("", "");
    /**
     * These fields are filled from the extras in initLogic and hold -1 when an extra is absent.
     */
    private long workoutId;
    private int dayIndex;
    private int actionIndex;
    private int actionId;
    private ImageView closeButton;
    private LinearLayout optionNotNeeded;
    private LinearLayout optionRepetitive;
    private LinearLayout optionTooHard;
    private TextView submitButton;

    /**
     * Every exit path ends here, so the caller always receives result 9980, the same number start
     * uses as its request code. The exit animation pairs with the enter animation set in start.
     */
    private void finishWithResult() {
        setResult(9980);
        finish();
        overridePendingTransition(0, AttrIds.exitAnim);
    }

    /**
     * A null activity is ignored and nothing is launched.
     */
    public static void start(Activity activity, long workoutId, int dayIndex, int actionIndex, int actionId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DisLikeFeedbackActivity.class);
        intent.putExtra(EXTRA_WORKOUT_ID, workoutId);
        intent.putExtra(EXTRA_DAY_INDEX, dayIndex);
        intent.putExtra(EXTRA_ACTION_INDEX, actionIndex);
        intent.putExtra(EXTRA_ACTION_ID, actionId);
        activity.startActivityForResult(intent, 9980);
        activity.overridePendingTransition(AttrIds.enterAnim, 0);
    }

    @Override
    public void initViews() {
        closeButton = findViewById(ViewIds.closeButton);
        optionNotNeeded = findViewById(ViewIds.optionNotNeeded);
        optionRepetitive = findViewById(ViewIds.optionRepetitive);
        optionTooHard = findViewById(ViewIds.optionTooHard);
        submitButton = findViewById(ViewIds.submitButton);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activityDislikeFeedback;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
        // The -1 defaults mean the action key can still be built when an extra is missing.
        workoutId = this.getIntent().getLongExtra(EXTRA_WORKOUT_ID, -1L);
        dayIndex = this.getIntent().getIntExtra(EXTRA_DAY_INDEX, -1);
        actionIndex = this.getIntent().getIntExtra(EXTRA_ACTION_INDEX, -1);
        actionId = this.getIntent().getIntExtra(EXTRA_ACTION_ID, -1);

        closeButton.setOnClickListener(this);
        optionNotNeeded.setOnClickListener(this);
        optionRepetitive.setOnClickListener(this);
        optionTooHard.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.getPaint().setUnderlineText(true);
    }

    @Override
    public void initState() {
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
    }

    /**
     * Only delegates to the base class, so no result is handled on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The key is rebuilt on each click from the four fields, so every branch logs the same
        // identifier with a suffix for that branch.
        String actionData = ActionKeys.buildActionKey(workoutId, dayIndex, actionIndex, actionId);
        int viewId = v.getId();
        if (viewId == ViewIds.closeButton){
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionData + StringDecoder.decode("", ""));
            finishWithResult();
        }else if (viewId == ViewIds.optionNotNeeded){
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionData + StringDecoder.decode("", ""));
            finishWithResult();
        }else if (viewId == ViewIds.optionRepetitive) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionData + StringDecoder.decode("", ""));
            finishWithResult();
        }else if (viewId == ViewIds.optionTooHard) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionData + StringDecoder.decode("", ""));
            finishWithResult();
        }else if (viewId == ViewIds.submitButton) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionData);
            FeedbackLauncher.sendFeedback(this, StringDecoder.decode("", "") + actionData + StringDecoder.decode("", ""));
            // Unlike the other branches, finishing waits 700 ms after the feedback hand-off
            // instead of closing at once.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishWithResult();
                }
            }, 700);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guard.IntegrityGuard.verifyIntegrity(this);
        app.security.integrity.IntegrityGuard.verifyIntegrity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed by returning true. It logs and exits through the same result path
            // as the close button, so the base handling is skipped.
            case KeyEvent.KEYCODE_BACK:
                String actionData = ActionKeys.buildActionKey(workoutId, dayIndex, actionIndex, actionId);
                EventLogger.logEvent(this, StringDecoder.decode("", ""), actionData + StringDecoder.decode("", ""));
                finishWithResult();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
