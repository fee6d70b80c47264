/*
 * Lets the user choose a weight unit and a height unit through two single-choice dialogs, and
 * shows the current choice of each. The shown names come from PreferenceHelper.getFlag for weight
 * and getMode for height, where 0 selects the first name and any other value selects the second.
 * Picking an option writes a pair of resetStartDay and saveStartDay calls, closes the dialog and
 * re-reads both labels. initViews must run before initLogic, because the listeners and labels use
 * the views it looks up.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.calendar2.WorkoutUtils;
import app.ui.base.BaseActivity;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;
import guard.first.SignatureGuardFirst;
import app.guard.two.SignatureGuard;
import strings.StringDecoder;
import locale.AppContext;

public class UnitActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIcon;      // 返回
    private LinearLayout weightUnitLayout;    // 体重单位布局
    private LinearLayout heightUnitLayout;   // 身高单位布局
    private TextView weightUnitText;
    private TextView heightUnitText;

    @Override
    public void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        weightUnitLayout = (LinearLayout) findViewById(R.id.ly_weight_unit);
        heightUnitLayout = (LinearLayout) findViewById(R.id.ly_height_unit);
        weightUnitText = (TextView) findViewById(R.id.tv_weight_unit);
        heightUnitText = (TextView) findViewById(R.id.tv_height_unit);
        // rtl 模式下
        if (AppContext.isRtl(this)) {
            weightUnitLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);    // 设置 右对齐
            heightUnitLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);    // 设置 右对齐
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unit;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    // 当前体重单位
    private String getWeightUnitName() {

        // Only a flag of exactly 0 maps to the first name; every other stored value shows the
        // second.
        if (PreferenceHelper.getFlag(this) == 0) return getString(2131820862).toLowerCase();
        else return getString(2131820854).toLowerCase();
    }

    // 当前身高单位
    private String getHeightUnitName() {

        // Mirrors the weight rule using getMode: 0 gives the first name and any other value gives
        // the second.
        if (PreferenceHelper.getMode(this) == 0) return getString(2131820647).toLowerCase().toLowerCase();
        else return getString(2131820839).toLowerCase();
    }

    // 初始化
    @Override
    public void initLogic() {

        // 监听
        backIcon.setOnClickListener(this);
        weightUnitLayout.setOnClickListener(this);
        heightUnitLayout.setOnClickListener(this);

        // 单位
        weightUnitText.setText(getWeightUnitName());   // 体重单位
        heightUnitText.setText(getHeightUnitName());   // 身高单位
    }

    @Override
    public void initState() {

        // 沉浸式 状态栏
        WorkoutUtils.setTransparentStatusBar(this);
    }

    // 点击事件
    @Override
    public void onClick(View v) {

        // Stays null for the back icon and any other view, so the dialog is shown only for the two
        // unit rows.
        AlertDialog.Builder builder = null;

        // 选择体重单位
        if (v.getId() == R.id.ly_weight_unit){

            // 单位选择 列表
            String[] arr = {getString(2131820862).toLowerCase(), getString(2131820856).toLowerCase()};
            // Uses the same 0-or-other test as getWeightUnitName, so the dialog opens with the
            // unit that the label shows already checked.
            int checkedItem = PreferenceHelper.getFlag(this) == 0 ? 0 : 1;
            builder = new ThemedAlertDialog.Builder(this)
                    .setTitle(getString(2131821212))
                    .setSingleChoiceItems(arr, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // For weight, option 0 writes resetStartDay 3 and saveStartDay 0, and
                            // option 1 writes 0 and 1; saveStartDay always receives the chosen
                            // index.
                            if (which == 0) {
                                PreferenceHelper.resetStartDay(UnitActivity.this, 3);
                                PreferenceHelper.saveStartDay(UnitActivity.this, which);
                            } else if (which == 1) {
                                PreferenceHelper.resetStartDay(UnitActivity.this, 0);
                                PreferenceHelper.saveStartDay(UnitActivity.this, which);
                            }
                            // Any exception from dismissing is printed and not rethrown, so the
                            // labels below are refreshed either way.
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 当前单位
                            weightUnitText.setText(getWeightUnitName());
                            // Both labels are re-read after a weight choice, not only the weight
                            // one, so each label reflects whatever is stored after the two calls.
                            heightUnitText.setText(getHeightUnitName());
                        }
                    });
        }
        // 选择身高单位
        else if (v.getId() == R.id.ly_height_unit){  // 选择身高单位
            String[] arr = {getString(2131820647).toLowerCase(), getString(2131820839).toLowerCase()};
            int checkedItem = PreferenceHelper.getMode(this) == 0 ? 0 : 1;
            builder = new ThemedAlertDialog.Builder(this)
                    .setTitle(getString(2131820831)).setSingleChoiceItems(arr, checkedItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The height mapping differs from the weight one: option 0 writes
                            // resetStartDay 0 and saveStartDay 1, and option 1 writes 3 and 0, so
                            // saveStartDay gets the opposite of the chosen index.
                            if (which == 0) {
                                PreferenceHelper.resetStartDay(UnitActivity.this, 0);
                                PreferenceHelper.saveStartDay(UnitActivity.this, 1);
                            } else if (which == 1) {
                                PreferenceHelper.resetStartDay(UnitActivity.this, 3);
                                PreferenceHelper.saveStartDay(UnitActivity.this, 0);
                            }
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // 当前单位
                            weightUnitText.setText(getWeightUnitName());
                            // Both labels are refreshed again, as in the weight dialog, and the
                            // dismiss-then-refresh order is the same.
                            heightUnitText.setText(getHeightUnitName());
                        }
                    });
        }
        // 返回
        else if (v.getId() == R.id.iv_back)
            finish();
        // Building and showing are split, so both branches share this one show call and the back
        // branch skips it.
        if (builder != null) builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuardFirst.verify(this);
        SignatureGuard.verify(this);
    }
}
