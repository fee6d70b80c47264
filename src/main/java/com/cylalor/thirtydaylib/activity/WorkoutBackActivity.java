/*
 * Shows a choice screen for a point in a workout with a back button, three option rows, a rate
 * link and a dismiss button. Each choice logs an event tagged with a key built from the workout
 * id, day, action index and action id, then finishes with a result code for the caller. launch
 * logs the same key on entry and starts the screen for a result. initLogic reads the four extras
 * and makes this activity the click handler for all six views. The back key returns the same
 * result as the back button.
 */
package com.cylalor.thirtydaylib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.actionflow.AttrIds;
import app.actionflow.LayoutRes;
import app.actionflow.ViewIds;
import app.ui.base.BaseActivity;

import com.cylalor.thirtydaylib.utils.ActionKeys;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

import analytics.EventLogger;

import app.guard.sigcheckone.SignatureGuardOne;

import permissions.PermissionHelper;

import strings.StringDecoder;

import app.integrity.check.IntegrityGuard;

public class WorkoutBackActivity extends BaseActivity implements View.OnClickListener {
    private static final String EXTRA_WORKOUT_ID = StringDecoder.decode("", "");
    private static final String EXTRA_DAY = StringDecoder.decode("", "");
    private static final String EXTRA_ACTION_INDEX = StringDecoder.decode("", "");
    private static final String EXTRA_ACTION_ID = StringDecoder.decode("", "");
    /**
     * Request code that launch passes; onActivityResult only delegates to super.
     */
    private static final int REQ_CODE_WORKOUT_BACK = 730;
    /**
     * Mapping in onClick: back button and back key give OPTION_1, the three option rows all give
     * OPTION_2, the rate link gives DONE, and dismiss gives CLOSE.
     */
    private static final int RESULT_CODE_WORKOUT_CLOSE = 731;
    private static final int RESULT_CODE_WORKOUT_DONE = 732;
    private static final int RESULT_CODE_WORKOUT_OPTION_1 = 733;
    private static final int RESULT_CODE_WORKOUT_OPTION_2 = 734;

    private View backButton;
    private LinearLayout option1Layout;
    private LinearLayout option2Layout;
    private LinearLayout option3Layout;
    private TextView rateText;
    private View dismissButton;

    /**
     * Identify the workout position for event keys; each is -1 when the extra is missing.
     */
    private long workoutId;
    private int day;
    private int actionIndex;
    private int actionId;

    /**
     * A null activity is ignored. The event is logged before the screen starts, and
     * AttrIds.attrFirst is used as the enter animation.
     */
    public static void launch(Activity activity, long workoutId, int day, int actionIndex, int actionId) {
        if (activity == null) {
            return;
        }
        EventLogger.logEvent(activity, StringDecoder.decode("", ""), ActionKeys.buildActionKey(workoutId, day, actionIndex, actionId));
        Intent intent = new Intent(activity, WorkoutBackActivity.class);
        intent.putExtra(EXTRA_WORKOUT_ID, workoutId);
        intent.putExtra(EXTRA_DAY, day);
        intent.putExtra(EXTRA_ACTION_INDEX, actionIndex);
        intent.putExtra(EXTRA_ACTION_ID, actionId);
        activity.startActivityForResult(intent, REQ_CODE_WORKOUT_BACK);
        activity.overridePendingTransition(AttrIds.attrFirst, 0);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.activityWorkoutBack;
    }

    @Override
    public void initViews() {
        backButton = findViewById(ViewIds.backButton);
        option1Layout = findViewById(ViewIds.option1Layout);
        option2Layout = findViewById(ViewIds.option2Layout);
        option3Layout = findViewById(ViewIds.option3Layout);
        rateText = findViewById(ViewIds.rateText);
        dismissButton = findViewById(ViewIds.dismissButton);
    }

    @Override
    public void initState() {
        WindowStatusBarUtil.setTransparentStatusBar(this, false);
    }

    @Override
    public void initLogic() {
        Intent intent = getIntent();
        workoutId = intent.getLongExtra(EXTRA_WORKOUT_ID, -1);
        day = intent.getIntExtra(EXTRA_DAY, -1);
        actionIndex = intent.getIntExtra(EXTRA_ACTION_INDEX, -1);
        actionId = intent.getIntExtra(EXTRA_ACTION_ID, -1);

        backButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);
        rateText.setOnClickListener(this);
        // Underlines the rate link by setting the paint's underline flag.
        rateText.getPaint().setUnderlineText(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SignatureGuardOne.verify(this);
        IntegrityGuard.verify(this);
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Mirrors the back button: same log suffix pattern and result OPTION_1, and the event
            // is consumed.
            EventLogger.logEvent(this, StringDecoder.decode("", ""), ActionKeys.buildActionKey(workoutId, day, actionIndex, actionId) + StringDecoder.decode("", ""));
            finishWithCode(RESULT_CODE_WORKOUT_OPTION_1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        // The key is built once per click from the fields that initLogic filled.
        String actionKey = ActionKeys.buildActionKey(workoutId, day, actionIndex, actionId);
        int id = view.getId();
        if (id == ViewIds.backButton) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionKey + StringDecoder.decode("", ""));
            finishWithCode(RESULT_CODE_WORKOUT_OPTION_1);
        } else if (id == ViewIds.option1Layout) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionKey + StringDecoder.decode("", ""));
            // All three option rows return OPTION_2, so the caller cannot tell them apart from the
            // result code.
            finishWithCode(RESULT_CODE_WORKOUT_OPTION_2);
        } else if (id == ViewIds.option2Layout) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionKey + StringDecoder.decode("", ""));
            finishWithCode(RESULT_CODE_WORKOUT_OPTION_2);
        } else if (id == ViewIds.option3Layout) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionKey + StringDecoder.decode("", ""));
            finishWithCode(RESULT_CODE_WORKOUT_OPTION_2);
        } else if (id == ViewIds.rateText) {
            // While a permission is missing, the rate link opens its settings with request code
            // 1002 and returns without logging or finishing. A later tap, once granted, proceeds
            // to DONE.
            if (PermissionHelper.hasMissingPermission(this)) {
                PermissionHelper.openMissingPermissionSettings(this, getApplicationContext(), 1002);
                return;
            }
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionKey + StringDecoder.decode("", ""));
            finishWithCode(RESULT_CODE_WORKOUT_DONE);
        } else if (id == ViewIds.dismissButton) {
            EventLogger.logEvent(this, StringDecoder.decode("", ""), actionKey + StringDecoder.decode("", ""));
            finishWithCode(RESULT_CODE_WORKOUT_CLOSE);
        }
    }

    /**
     * Sets the code without a data intent and exits with AttrIds.attrSecond as the exit animation.
     */
    private void finishWithCode(int code) {
        setResult(code);
        finish();
        overridePendingTransition(0, AttrIds.attrSecond);
    }
}
