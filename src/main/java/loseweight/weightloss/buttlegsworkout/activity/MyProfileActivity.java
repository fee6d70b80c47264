/*
 * Shows an editable profile of height, weight, gender and birthday, with a two-button unit toggle
 * and a done button. loadProfileItems reads the stored values into the weight, height, gender and
 * unitSystem fields and rebuilds profileItems from them. setupList binds that list to the ListView
 * through an adapter whose bindView reads the same fields to choose between showing a value and
 * showing an add icon. Each row click opens a weight/height dialog, a gender chooser or a date
 * picker, and each writes its choice to storage and calls refreshProfile to reload the list.
 * initViews must have filled the view fields before initLogic or refreshProfile touch them.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import app.ui.base.BaseActivity;
import app.weightheight.WeightHeightDialog;
import app.ui2.DatePickerFragment;
import app.calendar2.SettingsPrefs;
import app.calendar2.WorkoutUtils;
import app.prefs.WeightRecords;
import ui.ThrottledItemClickListener;

import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.PrefsCache;
import com.cylalor.thirtydaylib.utils.LocaleUtils;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.views.ThemedAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import units.UnitConverter;

import strings.StringDecoder;

import logging.Logger;

import locale.AppContext;

import widgets.adapter.ItemListAdapter;
import widgets.adapter.ViewHolder;

import guard.first.SignatureGuardFirst;
import app.guard.two.SignatureGuard;

/**
 * Also acts as the listener for WeightHeightDialog: onResult receives the values the dialog
 * returns.
 */
public class MyProfileActivity extends BaseActivity implements View.OnClickListener, WeightHeightDialog.Listener {
    private ItemListAdapter<ProfileItem> adapter;
    private TextView cmKgText;
    private TextView ftLbsText;
    private ListView listView;
    private TextView doneText;

    private final int metricUnit = 1;
    private final int imperialUnit = 2;
    /**
     * The adapter holds this same list instance, so loadProfileItems clears and refills it in
     * place rather than replacing it; a new list would leave the adapter showing stale rows.
     */
    private ArrayList<ProfileItem> profileItems = new ArrayList<>();
    /**
     * Latest recorded weight, already converted to the display unit for unitSystem by
     * loadProfileItems.
     */
    private double weight;
    /**
     * Height as stored in SettingsPrefs; it is converted only when text is built.
     */
    private float height;
    /**
     * 1 is shown as man and any other value as woman; -1 is the default when nothing is stored,
     * and bindView then shows the add icon for the gender row.
     */
    private int gender;
    /**
     * Unit flag from PreferenceHelper; 1 selects the cm/kg highlight and the kg label, and any
     * other value selects ft/lbs.
     */
    private int unitSystem;

    /**
     * Opens with a slide-in-from-right animation; finishWithTransition plays the reverse slide
     * when leaving.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, MyProfileActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_in_right_true, R.anim.slide_out_left_true);
    }

    @Override
    public void initViews() {
        cmKgText = (TextView) findViewById(R.id.tv_cm_kg);
        ftLbsText = (TextView) findViewById(R.id.tv_ft_lbs);
        listView = (ListView) findViewById(R.id.listView);
        doneText = (TextView) findViewById(R.id.done_tv);
    }

    /**
     * type is a view id, not a unit code; any id other than the two toggle ids leaves both buttons
     * unchanged.
     */
    private void setUnitSelected(int type) {
        if (type == R.id.tv_cm_kg) {
            cmKgText.setBackgroundResource(R.drawable.bg_my_profile_select_unit_select_left);
            cmKgText.setTextColor(getResources().getColor(R.color.white));
            ftLbsText.setBackgroundResource(R.drawable.bg_my_profile_select_unit_right);
            ftLbsText.setTextColor(getResources().getColor(R.color.red));
        } else if (type == R.id.tv_ft_lbs) {
            cmKgText.setBackgroundResource(R.drawable.bg_my_profile_select_unit_left);
            cmKgText.setTextColor(getResources().getColor(R.color.red));
            ftLbsText.setBackgroundResource(R.drawable.bg_my_profile_select_unit_select_right);
            ftLbsText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myprofile;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void initLogic() {
        setupList();

        cmKgText.setOnClickListener(this);
        ftLbsText.setOnClickListener(this);
        doneText.setOnClickListener(this);
    }

    @Override
    public void initState() {
        WindowStatusBarUtil.setLightStatusBar(this);

        // The title and back icon are set only when a toolbar exists; getSupportActionBar is
        // assumed non-null in that case.
        if (toolbar != null) {
            getSupportActionBar().setTitle(getString(R.string.my_profiles));
            toolbar.setNavigationIcon(R.drawable.ic_back_blick);
        }

    }

    private String getGenderText() {
        // Only the value 1 maps to the man string, so an unset gender of -1 also yields the woman
        // text, although that text is hidden behind the add icon.
        String genderText = gender == 1 ? getString(R.string.man) : getString(R.string.woman);
        return genderText;
    }

    private String getBirthdayText() {
        return LocaleUtils.getLocalDateFormat(this, AppContext.INSTANCE.getLocale())
                .format(new Date(PrefsCache.getLongValue(this)));
    }

    private String getHeightText() {
        String heightText = "";
        // Converts height into the display unit chosen by heightUnitOf(unitSystem) and back again;
        // the result is converted once more below to build the text.
        double heightCm = UnitConverter.fromDisplayHeight(UnitConverter.toDisplayHeight(height, UnitConverter.heightUnitOf(unitSystem)), UnitConverter.heightUnitOf(unitSystem));
        // Unit code 3 takes the feet-and-inches path. For example, a split of 5 and 7.6 gives "5
        // feet 7 inches" (both words lower-cased from resources), because the inches are truncated
        // by the int cast. A zero feet part is dropped, which leaves a leading space before the
        // inches.
        if (UnitConverter.heightUnitOf(unitSystem) == 3) {
            // convert to inch
            androidx.core.util.Pair<Integer, Double> ftd = UnitConverter.splitFeetInches(
                    UnitConverter.toDisplayHeight(heightCm, UnitConverter.heightUnitOf(unitSystem)));
            String ftText = ftd.first + " " + getString(R.string.feet).toLowerCase();
            heightText += ftd.first == 0 ? "" : ftText;
            String inchText = ((int) (double) ftd.second) + " " + getString(R.string.inches).toLowerCase();
            heightText += " " + inchText;
        } else {
            double value = UnitConverter.toDisplayHeight(heightCm, UnitConverter.heightUnitOf(unitSystem));
            heightText += ((int) value) + " " + getString(R.string.cm_unit).toLowerCase();
            // A zero height yields an empty string; bindView decides the add icon from the height
            // field, not from this text.
            heightText = value == 0 ? "" : heightText;
        }

        return heightText;
    }

    private String getWeightText(double value) {
        // The kg label is used only when unitSystem is 1; every other value gets the lbs label.
        String postUnit = (unitSystem == 1 ? (" " + getString(R.string.kgs).toLowerCase()) : (" " + getString(R.string.lbs).toLowerCase()));
        try {
            if ((value + "").trim().length() == 0) {
                return "";
            }
            // Rounds half-up to one decimal before appending the label, so 70.04 becomes "70.0"
            // followed by the kg or lbs text.
            return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + postUnit;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * loadProfileItems runs first so that the fields, the items and the unit highlight are ready
     * before the adapter is built over profileItems.
     */
    private void setupList() {
        loadProfileItems();
        selectCurrentUnit();
        adapter = new ItemListAdapter<ProfileItem>(this, profileItems, R.layout.item_profile_list) {
            @Override
            public void bindView(ViewHolder holder, ProfileItem profileItem, int position) {
                ImageView iconView = (ImageView) holder.findView(R.id.iv_icon);
                TextView titleView = (TextView) holder.findView(R.id.tv_title);
                TextView valueView = (TextView) holder.findView(R.id.tv_value);
                ImageView addView = (ImageView) holder.findView(R.id.iv_add);

                if (profileItem != null) {
                    iconView.setImageResource(profileItem.iconRes);
                    titleView.setText(profileItem.title);
                    //if notset show add icon
                    boolean notSet = false;
                    // The row kind is taken from the icon resource rather than the position.
                    // Height, weight and gender test the fields, while birthday tests its
                    // formatted text.
                    switch (profileItem.iconRes) {
                        case R.drawable.ic_ruler:
                            notSet = height == 0;
                            break;
                        case R.drawable.ic_weight:
                            notSet = weight == 0;
                            break;
                        case R.drawable.ic_genger:
                            notSet = gender == -1;
                            break;
                        case R.drawable.ic_birthday:
                            notSet = TextUtils.isEmpty(profileItem.value);
                            break;
                        default:
                            break;
                    }
                    // An unset value swaps the value text for the add icon; otherwise the value is
                    // shown and the icon hidden.
                    if (notSet) {
                        addView.setVisibility(View.VISIBLE);
                        valueView.setVisibility(View.GONE);
                    } else {
                        valueView.setText(profileItem.value);
                        addView.setVisibility(View.GONE);
                        valueView.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        listView.setAdapter(adapter);
        // Positions match the order in which loadProfileItems adds rows: 0 height, 1 weight, 2
        // gender, 3 birthday.
        listView.setOnItemClickListener(new ui.ThrottledItemClickListener() {
            @Override
            public void onThrottledItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                switch (position) {
                    // Case 0 falls through to case 1, so both rows open the same dialog. Height
                    // passes mode 2 and weight mode 1, and the position also becomes the dialog's
                    // focus target.
                    case 0:
                        // height or weight
                    case 1:
                        try {
                            //hide keyboard
                            InputMethodManager imm = (InputMethodManager) getSystemService(StringDecoder.decode("", ""));
                            // The soft keyboard is hidden before the dialog opens.
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);

                            WeightHeightDialog dialog = new WeightHeightDialog();
                            // The dialog is seeded with the current stored unit, weight and
                            // height; its result comes back through onResult.
                            dialog.setup(PreferenceHelper.getFlag(MyProfileActivity.this), WorkoutUtils.getWeight(MyProfileActivity.this),
                                    WorkoutUtils.getHeight(MyProfileActivity.this), MyProfileActivity.this, position == 0 ? 2 : 1);
                            dialog.setFocusTarget(position);
                            dialog.show(getSupportFragmentManager(), StringDecoder.decode("", ""));

                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        // gender
                        ThemedAlertDialog.Builder builder1 = new ThemedAlertDialog.Builder(MyProfileActivity.this);
                        // The preselected index is the stored value minus 1, so a stored 1
                        // preselects male and a stored 2 preselects female.
                        builder1.setSingleChoiceItems(new String[]{getString(R.string.male), getString(R.string.female)},
                                PrefsCache.getIntValue(MyProfileActivity.this) - 1, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The chosen index is stored plus 1 (male 1, female 2).
                                        // The timestamp is saved only when this differs from the
                                        // gender loaded at the last refresh.
                                        PrefsCache.setIntValue(MyProfileActivity.this, which + 1);
                                        if (gender != which + 1) {
                                            PreferenceHelper.saveTimestamp(MyProfileActivity.this, StringDecoder.decode("", ""));
                                        }
                                        refreshProfile();
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).show();
                        break;
                    case 3: {
                        // birthday
                        try {
                            DatePickerFragment dateDialog = new DatePickerFragment();
                            dateDialog.setSelectedDateMillis(PrefsCache.getLongValue(MyProfileActivity.this));
                            dateDialog.setDateSelectedListener(new DatePickerFragment.DateSelectedListener() {
                                @Override
                                public void onDateSelected(long millis) {
                                    // The picked date in millis replaces the stored birthday, and
                                    // a timestamp is saved on every pick, even an unchanged date.
                                    PrefsCache.setLongValue(MyProfileActivity.this, millis);
                                    PreferenceHelper.saveTimestamp(MyProfileActivity.this, StringDecoder.decode("", ""));
                                    refreshProfile();
                                    try {
                                        dateDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dateDialog.show(MyProfileActivity.this.getSupportFragmentManager(), StringDecoder.decode("", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    private void selectCurrentUnit() {
        // select current unit
        if (unitSystem == 1) {
            setUnitSelected(R.id.tv_cm_kg);
        } else {
            setUnitSelected(R.id.tv_ft_lbs);
        }
    }

    /**
     * The fields must be assigned before the rows are built, because getHeightText, getWeightText
     * and getGenderText read them rather than taking arguments.
     */
    private void loadProfileItems() {
        // get HeightText from sharePreference, check with cm or ft_in with sharePreference code as below
        height = SettingsPrefs.getHeight(this);
        unitSystem = PreferenceHelper.getFlag(this);
        //get weight by record
        weight = UnitConverter.toDisplayWeight(WeightRecords.getLatestWeight(this), unitSystem);

        // -1 marks "no gender stored" and is what bindView tests for.
        gender = PrefsCache.getIntValueOrDefault(this, -1);

        Logger.log(StringDecoder.decode("", "") + gender);

        profileItems.clear();

        profileItems.add(new ProfileItem(R.drawable.ic_ruler, getString(R.string.height_first_letter), getHeightText()));
        profileItems.add(new ProfileItem(R.drawable.ic_weight, getString(R.string.weight_first_letter), getWeightText(weight)));
        profileItems.add(new ProfileItem(R.drawable.ic_genger, getString(R.string.gender), getGenderText()));
        profileItems.add(new ProfileItem(R.drawable.ic_birthday, getString(R.string.calendar_birthday), getBirthdayText()));

    }

    /**
     * Before setupList has created the adapter, this only reloads the fields and the highlight.
     */
    public void refreshProfile() {
        loadProfileItems();
        selectCurrentUnit();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * At most one value is saved per call, under today's start-of-day key. Weight wins whenever
     * focused is not 2 and weight is positive; height is considered only when that branch is
     * skipped. For example, focused 1 with weight 60 and height 170 saves only the weight.
     */
    @Override
    public void onResult(int focused, double weight, double height) {
        long startOfDay = DateUtils.getStartOfDayInZone(System.currentTimeMillis());
        if (focused != 2 && Double.compare(weight, 0d) > 0) {
            SettingsPrefs.setWeight(this, (float) weight);
            WeightRecords.saveOrUpdateRecord(this, startOfDay, weight);
        } else if (focused != 1 && Double.compare(height, 0d) > 0) {
            SettingsPrefs.setHeight(this, (float) height);
            WeightRecords.saveWeight(this, startOfDay, height);
        }
        refreshProfile();
    }

    @Override
    public void onDismissed() {

    }

    /**
     * The unit buttons store 1 for cm/kg and 0 for ft/lbs, then refreshProfile re-reads the unit
     * and rebuilds every row text.
     */
    @Override
    public void onClick(View view) {
        int unit;
        switch (view.getId()) {
            case R.id.tv_cm_kg:
                setUnitSelected(R.id.tv_cm_kg);
                unit = 1;
                break;
            case R.id.tv_ft_lbs:
                setUnitSelected(R.id.tv_ft_lbs);
                unit = 0;
                break;
            // Done just leaves the screen; each edit has already been saved when it was made.
            case R.id.done_tv:
                finishWithTransition();
                return;
            default:
                return;
        }
        PreferenceHelper.saveStartDay(this, unit);
        refreshProfile();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureGuardFirst.verify(this);
        SignatureGuard.verify(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key uses the same reverse slide as done and as the toolbar home button;
        // returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithTransition();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finishWithTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onUnitChanged2(int unitSystem) {

    }

    /**
     * The animation override comes right after finish so that it applies to this exit.
     */
    private void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.td_slide_in_left, R.anim.td_slide_out_right);
    }

    /**
     * Holds one row. iconRes also serves as the row-kind key in bindView, so two rows sharing an
     * icon would be treated alike.
     */
    class ProfileItem {
        public ProfileItem(int iconRes, String title, String value) {
            this.iconRes = iconRes;
            this.title = title;
            this.value = value;
        }

        public int iconRes;
        public String title;
        public String value;
    }

}
