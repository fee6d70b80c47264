/*
 * Shows an editable weight with an lb/kg toggle, plus a BMI bar computed from that weight and a
 * stored height. createView inflates the layout and finds its views, then initialize loads the
 * saved weight, height, unit, age and date and wires the listeners, and bindViews styles the unit
 * buttons and labels. Every edit to the weight field re-reads it, converts it through
 * UnitConverter.toPounds, recomputes BMI and asks the host activity to refresh. The weight/height
 * dialog reports back through onResult, which stores positive values and then opens the age
 * picker; saveWeight checks the typed weight against a range before storing it.
 */
package app.bmi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import loseweight.weightloss.buttlegsworkout.resultpage.view.NewBMIView;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.DrawableFactory;
import com.cylalor.thirtydaylib.utils.PrefsCache;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.StubLogger;

import app.ads2.AdProvider;
import app.actionflow.ActionDataManager;
import app.calendar2.SettingsPrefs;
import app.prefs.WeightRecords;
import app.weightheight.AgePickerDialog;
import app.weightheight.WeightHeightDialog;
import fitness.model.WorkoutLog;
import loseweight.weightloss.buttlegsworkout.activity.ExerciseResultActivity;
import units.SettingsUtils;
import com.cylalor.thirtydaylib.utils.UnitConverter;
import strings.StringDecoder;

/**
 * Receives dialog callbacks as both the weight/height listener and the age picker listener, so
 * both dialogs are set up with this instance.
 */
public class BmiNoFitItem extends AdProvider implements WeightHeightDialog.Listener, AgePickerDialog.AgePickerListener {
    private RelativeLayout weightUnitLbLayout;
    private TextView lbUnitLabel, kgUnitLabel;
    private RelativeLayout kgUnitLayout;
    private TextView bmiEditButton;
    private NewBMIView bmiView;
    private TextView bmiSwitch;
    private TextView heightHint;
    private TextView bmiTitle;
    private EditText weightInput;

    /**
     * Weight in the display unit, unrounded, as computed at the last lb/kg button switch;
     * resolveWeight reuses it while the field still shows lastWeightText.
     */
    private double storedWeight;
    private TextView weightText;

    private LinearLayout bmiViewLayout;
    /**
     * 0 is set by the lb button and 1 by the kg button; it picks the conversion in UnitConverter
     * and the label and button styling.
     */
    private int unitSystem = 0;
    protected double heightCm = 0;
    private WorkoutLog userInfo;
    protected long elapsedSeconds;
    /**
     * Exact field text written at the last lb/kg button switch, compared by resolveWeight to tell
     * whether the user has edited since.
     */
    private String lastWeightText = "";
    protected double weight = 0;
    protected int age;
    protected long dateMillis;
    /**
     * User's show/hide choice for the BMI result, read from and written back to SettingsUtils.
     */
    private boolean bmiVisible = true;
    /**
     * Last computed BMI; reset to 0 whenever weight or height is not positive.
     */
    private double bmiValue;

    protected void bindViews() {
        // Keeps the keyboard closed when the window opens, even though the weight field can take
        // focus.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        prepareLayout();
        updateUnitButtons();

        bmiEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), "");
                showDefaultPicker();
            }
        });
        // Html.fromHtml is wrapped so that a failure to build the hint only prints a stack trace
        // and leaves the view set up.
        try {
            heightHint.setText(Html.fromHtml(activity.getString(2131821047)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        heightHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), "");
                showPickerWithMode(1);
            }
        });

        // The listener stays registered, so it runs on every layout pass; once the title wraps
        // past one line, the title and both buttons drop to 12sp.
        bmiTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (bmiTitle.getLineCount() > 1) {
                    bmiTitle.setTextSize(12);
                    bmiEditButton.setTextSize(12);
                    bmiSwitch.setTextSize(12);
                }
            }
        });
        updateWeightLabel();
        String bmiTitleFull = activity.getString(2131821035);
        // Cuts out the part of the title between the first occurrences of two markers; every
        // occurrence of it is then given a leading space, and highlightText styles from that piece
        // to the end.
        String start = bmiTitleFull.substring(bmiTitleFull.indexOf(StringDecoder.decode("", "")), bmiTitleFull.indexOf(StringDecoder.decode("", "")));
        highlightText(bmiTitle, start, bmiTitleFull.replace(start, " " + start));

    }
    /**
     * Returns the field's weight converted by UnitConverter.toPounds, or 0 when the text cannot be
     * parsed.
     */
    public double readWeight() {
        return parseWeight(weightInput.getText().toString().trim());
    }

    /**
     * The two resource strings are removed before parsing, so the field may carry them around the
     * number. Empty text, or text equal to one decoded value, is swapped for another decoded value
     * before Double.parseDouble. A NumberFormatException is logged and gives 0, which the callers
     * treat as "no weight".
     */
    private double parseWeight(String text) {
        try {
            String cleaned = text.replace(activity.getString(2131821048), "")
                    .replace(activity.getString(2131821049), "")
                    .trim();

            if (cleaned.equals("") || cleaned.equals(StringDecoder.decode("", ""))) {
                cleaned = StringDecoder.decode("", "");
            }
            double parsed = Double.parseDouble(cleaned);
            return UnitConverter.toPounds(parsed, unitSystem);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public void setListeners() {

        // The saved weight is written before the TextWatcher is attached, so filling the field
        // here does not trigger a BMI update or a host refresh.
        showWeight(weight);

        weightInput.addTextChangedListener(new WeightTextWatcher());

        weightInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch, the field is refilled with the current weight in the display unit to
                // two decimals, or cleared when it reads as 0, and the cursor goes to the end.
                // Returning false lets the default touch handling still run.
                weightInput.requestFocus();
                double stored = readWeight();
                String formatted;
                if (stored == 0) {
                    formatted = "";
                } else {
                    formatted = UnitConverter.formatDecimal(2, UnitConverter.toKilograms(stored, unitSystem));
                }
                weightInput.setText(formatted);
                weightInput.setSelection(weightInput.getText().length());
                ((InputMethodManager) activity.getSystemService(StringDecoder.decode("", "")))
                        .showSoftInput(weightInput, 0);
                return false;
            }
        });
        weightInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus leaves, the text is rewritten in the two-decimal format, so a field
                // cleared on touch shows the formatted zero value again.
                if (!hasFocus) {
                    double stored = readWeight();
                    String display = UnitConverter.formatDecimal(2, UnitConverter.toKilograms(stored, unitSystem));
                    weightInput.setText(display);
                }
            }
        });

        kgUnitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is converted when kg is already selected; only the event is logged.
                // Otherwise the weight is read as pounds, converted to the new unit, and stored
                // unrounded in storedWeight, while the field shows the two-decimal form.
                if (unitSystem != 1) {
                    double weightLb = resolveWeight();
                    unitSystem = 1;
                    storedWeight = UnitConverter.toKilograms(weightLb, unitSystem);
                    String display = UnitConverter.formatDecimal(2, storedWeight);
                    updateWeightLabel();
                    weightInput.setText(display);
                    weightInput.setSelection(weightInput.getText().length());
                    lastWeightText = display;
                    updateUnitButtons();
                    onSelectKg();
                }
                StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });
        weightUnitLbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the kg handler for unit 0. If the field has not been edited since the
                // last switch, resolveWeight uses storedWeight, so repeated toggling does not
                // build up rounding from the displayed text.
                if (unitSystem != 0) {
                    double weightLb = resolveWeight();
                    unitSystem = 0;
                    storedWeight = UnitConverter.toKilograms(weightLb, unitSystem);
                    String display = UnitConverter.formatDecimal(2, storedWeight);
                    updateWeightLabel();
                    weightInput.setText(display);
                    weightInput.setSelection(weightInput.getText().length());
                    lastWeightText = display;
                    updateUnitButtons();
                    onSelectLb();
                }
                StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        });

        bmiVisible = SettingsUtils.isBmiVisible(activity);
        // A nonzero BMI outside 15–40 keeps the result hidden even when the user has it switched
        // on; a BMI of 0 still shows the panel, which then shows the height hint if no height is
        // set.
        if (bmiVisible && (bmiValue == 0 || (bmiValue >= 15 && bmiValue <= 40))) {
            showBmiResult();
        } else {
            hideBmiResult();
        }
        // Toggles the result, changes the switch label through show/hideBmiResult, logs which way
        // it went and saves the new state.
        bmiSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bmiVisible) {
                    bmiVisible = false;
                    hideBmiResult();
                    StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    bmiVisible = true;
                    showBmiResult();
                    StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                SettingsUtils.setBmiVisible(activity, bmiVisible);
            }
        });

        bmiView.setViewBackGroundColor(StringDecoder.decode("", ""));
        bmiView.setUnitTextColor(StringDecoder.decode("", ""));
        // Runs after the visibility choice above, so a positive weight and height can show the
        // result again through computeAndShowBmi when bmiVisible is true.
        updateBmi();
        updateBmiEditVisibility();
    }

    /**
     * Recalculates on every character change, including text set by code such as the unit switches
     * and the touch handler.
     */
    class WeightTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            updateBmi();
            notifyResultChanged();
        }

        @Override
        public void afterTextChanged(Editable s) { }
    }

    /**
     * Example: switching to kg leaves storedWeight as the unrounded kg value and the field as its
     * two-decimal text; if the text is untouched when switching back, storedWeight is converted
     * instead of parsing the rounded text.
     */
    private double resolveWeight() {
        String current = weightInput.getText().toString().trim();
        if (lastWeightText.compareTo(current) == 0) {
            return UnitConverter.toPounds(storedWeight, unitSystem);
        }
        return parseWeight(current);
    }

    /**
     * Hides the bar and the height hint together and shows the switch label for the hidden state.
     */
    private void hideBmiResult() {
        bmiViewLayout.setVisibility(View.GONE);
        bmiView.setVisibility(View.GONE);
        bmiSwitch.setText(activity.getString(2131821056));
        heightHint.setVisibility(View.GONE);
    }

    /**
     * Loading must come first: setListeners shows the loaded weight and computes BMI from the
     * loaded height and unit.
     */
    private void initialize() {
        loadSavedData();
        setListeners();
    }

    private void prepareLayout() { }

    protected String getTrackingPage() { return null; }

    /**
     * Any height below 0.001 cm, including 0 and negative values, counts as not entered.
     */
    private boolean isHeightMissing() {
        return Double.compare(getHeightCm(), 0.001) < 0;
    }

    /**
     * The host is cast to ExerciseResultActivity to refresh its medals; with any other host the
     * cast throws, and the exception is only printed.
     */
    private void notifyResultChanged() {
        try {
            ((ExerciseResultActivity) activity).refreshMedals();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBmi() {
        weight = readWeight();
        computeAndShowBmi(weight, getHeightCm());
    }

    /**
     * Both inputs must be positive or BMI is forced to 0. Example: 154.32 lb / 2.2046226218488 ≈
     * 70 kg and 175 cm = 1.75 m, so BMI = 70 / 3.0625 ≈ 22.86. The panel is shown only when the
     * user has it switched on, and it is never hidden here.
     */
    private void computeAndShowBmi(double weightLb, double heightCm) {
        try {
            if (weightLb <= 0 || heightCm <= 0) {
                bmiValue = 0;
                bmiView.setBMIValue(0);
            } else {
                // BMI = kg / m^2, weight arrives in pounds and height in centimetres
                double weightKg = weightLb / 2.2046226218488;
                double heightM = heightCm / 100;
                if (heightM != 0) {
                    bmiValue = weightKg / (heightM * heightM);
                    bmiView.setBMIValue((float) bmiValue);
                }
                if (bmiVisible) {
                    showBmiResult();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the weight in the same unit readWeight returns and writes it in the display unit to
     * two decimals.
     */
    private void showWeight(double weightLb) {
        double displayWeight = UnitConverter.toKilograms(weightLb, unitSystem);
        weightInput.setText(UnitConverter.formatDecimal(2, displayWeight));
    }

    protected double getHeightCm() {
        return heightCm;
    }

    /**
     * substring must occur in fullText, because its first index splits the styling. Example: for
     * "ABC xyz" with "xyz", indices 0–3 become bold and 4 to the end become 65% size, normal style
     * and semi-transparent black (0x99000000).
     */
    private void highlightText(TextView target, String substring, String fullText) {
        SpannableString spannable = new SpannableString(fullText);
        spannable.setSpan(new ForegroundColorSpan(0x99000000), fullText.indexOf(substring), spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(0.65f), fullText.indexOf(substring), spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.NORMAL), fullText.indexOf(substring), spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, fullText.indexOf(substring), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        target.setText(spannable);
    }

    private void updateWeightLabel() {
        // The unit name comes from one of two resources chosen by unitSystem, lowercased and
        // wrapped in decoded text; this suffix is the part highlightText shows smaller.
        String suffix = StringDecoder.decode("", "") + activity.getString(unitSystem == 0 ? 2131820862 : 2131820854).toLowerCase() + StringDecoder.decode("", "");
        String fullText = activity.getString(2131821053).toUpperCase() + " " + suffix;
        highlightText(weightText, suffix, fullText);
    }

    /**
     * With the result switched on, the hint replaces the bar until a height is entered, so the bar
     * is never shown with a height below 0.001.
     */
    private void showBmiResult() {
        bmiSwitch.setText(activity.getString(2131821045));
        if (isHeightMissing()) {
            heightHint.setVisibility(View.VISIBLE);
            bmiViewLayout.setVisibility(View.GONE);
            bmiView.setVisibility(View.GONE);
        } else {
            heightHint.setVisibility(View.GONE);
            bmiViewLayout.setVisibility(View.VISIBLE);
            bmiView.setVisibility(View.VISIBLE);
        }
    }

    private void showAgePicker() {
        try {
            // Closes the keyboard before showing the dialog. IllegalStateException, which
            // FragmentManager throws when showing after state is saved, is caught and printed.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", ""));
            imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
            AgePickerDialog dialog = new AgePickerDialog();
            dialog.setup(age, dateMillis, this);
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), StringDecoder.decode("", ""));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing focus also fires the field's focus listener once setListeners has installed it, and
     * that rewrites the text in the two-decimal format.
     */
    private void updateUnitButtons() {
        ((InputMethodManager) activity.getSystemService(StringDecoder.decode("", "")))
                .hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
        weightInput.clearFocus();

        // Selected style: a red ripple rectangle with 2dp corners. Unselected style: white with a
        // 1dp gray stroke. Any unitSystem other than 0 or 1 leaves both buttons unchanged.
        Drawable selectedBg = DrawableFactory.createRippleRect(ContextCompat.getColor(activity, R.color.red),
                (int) activity.getResources().getDimension(R.dimen.dp_2), 0xffffffff);
        Drawable unselectedBg = DrawableFactory.createRippleStrokeRect(0xffffffff, (int) activity.getResources().getDimension(R.dimen.dp_2),
                0xff9a9a9a, (int) activity.getResources().getDimension(R.dimen.dp_1), 0xffffffff);

        switch (unitSystem) {
            case 0:
                lbUnitLabel.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                lbUnitLabel.setBackground(selectedBg);
                kgUnitLabel.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                kgUnitLabel.setBackground(unselectedBg);
                break;
            case 1:
                kgUnitLabel.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                kgUnitLabel.setBackground(selectedBg);
                lbUnitLabel.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                lbUnitLabel.setBackground(unselectedBg);
                break;
        }
    }

    private void onSelectLb() {
        // Stores 0 through saveStartDay and stamps the current time under a decoded key;
        // onSelectKg does the same with 1.
        PreferenceHelper.saveStartDay(activity, 0);
        SettingsPrefs.putLong2(activity, StringDecoder.decode("", ""), System.currentTimeMillis());
    }

    protected void loadSavedData() {
        userInfo = ActionDataManager.getInstance(activity).getCurrentDay();
        if (null != userInfo) {
            // The end time is divided by 1000 with integer division, so 90500 becomes 90. The
            // weight and dateMillis set in this block are both assigned again below, whether or
            // not a current day exists.
            elapsedSeconds = userInfo.getEndTime() / 1000;
            weight = SettingsPrefs.getWeight(activity);
            dateMillis = PrefsCache.getLongValue(activity);
        }
        weight = WeightRecords.getLatestWeight(activity);
        unitSystem = PreferenceHelper.getFlag(activity);
        heightCm = SettingsPrefs.getHeight(activity);
        age = PrefsCache.getIntValue(activity);
        dateMillis = PrefsCache.getLongValue(activity);
    }

    /**
     * The edit button is hidden until a height of at least 0.001 cm exists; until then the height
     * hint opens the dialog.
     */
    private void updateBmiEditVisibility() {
        if (isHeightMissing()) {
            bmiEditButton.setVisibility(View.GONE);
        } else {
            bmiEditButton.setVisibility(View.VISIBLE);
        }
    }

    public void showDefaultPicker() {
        showPickerWithMode(0);
    }

    /**
     * mode goes to setFocusTarget: the edit button passes 0 and the height hint passes 1. If there
     * is no weight or height yet, the dialog opens at 143.3 and 165 instead of zero.
     */
    public void showPickerWithMode(int mode) {
        double currentWeight = readWeight();
        if (currentWeight <= 0) {
            currentWeight = 143.3;
        }
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(StringDecoder.decode("", ""));
            imm.hideSoftInputFromWindow(weightInput.getWindowToken(), 0);
            WeightHeightDialog dialog = new WeightHeightDialog();
            dialog.setFocusTarget(mode);
            dialog.setTitleResId(2131821051);
            double heightValue = heightCm;
            if (heightValue <= 0) {
                heightValue = 165;
            }
            dialog.setup(unitSystem, currentWeight, heightValue, this, 0);
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), StringDecoder.decode("", ""));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHeightHintClick() {
        showDefaultPicker();
    }

    protected void onSelectKg() {
        PreferenceHelper.saveStartDay(activity, 1);
        SettingsPrefs.putLong2(activity, StringDecoder.decode("", ""), System.currentTimeMillis());
    }

    @Override
    public void onResult(int unit, double weight, double heightCm) {
        // A non-positive weight or height from the dialog leaves the field unchanged and is not
        // saved. After the UI refresh, the age picker is opened next, so entering weight and
        // height leads straight to age entry.
        if (Double.compare(weight, 0) > 0) {
            this.weight = weight;
        }
        if (Double.compare(heightCm, 0) > 0) {
            this.heightCm = heightCm;
        }
        updateUnitButtons();
        showWeight(weight);
        computeAndShowBmi(weight, heightCm);
        showAgePicker();
        updateBmiEditVisibility();
        notifyResultChanged();
        if (Double.compare(weight, 0) > 0) {
            SettingsPrefs.setWeight(activity, (float) weight);
        }
        if (Double.compare(heightCm, 0) > 0) {
            SettingsPrefs.setHeight(activity, (float) heightCm);
        }
        // The record is keyed by the start of the current day, so saving twice on one day goes to
        // the same day key.
        long todayMillis = DateUtils.getStartOfDayMillis(System.currentTimeMillis());
        WeightRecords.saveWeightIfNonZero(activity, todayMillis, weight, heightCm);
        SettingsPrefs.putLong2(activity, StringDecoder.decode("", ""), System.currentTimeMillis());
    }

    @Override
    public void onDismissed() { }

    @Override
    public void onCancel() {
        // Cancelling still refreshes the host, matching the refresh that follows a confirmed
        // result.
        notifyResultChanged();
    }

    @Override
    public void onUnitChanged2(int newUnit) {
        // The field text is converted only when the unit actually changes. The unit is saved and
        // the label rebuilt every time, but onSelectKg/onSelectLb and their timestamp are not used
        // on this path.
        if (unitSystem != newUnit) {
            if (newUnit == 0) {
                double weightLb = readWeight();
                unitSystem = 0;
                weightInput.setText(UnitConverter.formatDecimal(2, UnitConverter.toKilograms(weightLb, 0)));
                updateUnitButtons();
            } else if (newUnit == 1) {
                double weightLb = readWeight();
                unitSystem = 1;
                weightInput.setText(UnitConverter.formatDecimal(2, UnitConverter.toKilograms(weightLb, 1)));
                updateUnitButtons();
            }
        }
        PreferenceHelper.saveStartDay(activity, newUnit);
        updateWeightLabel();
    }

    @Override
    public void onAgeSelected(int selectedAge, long selectedDateMillis) {
        // The age and date are saved in PrefsCache and in the fields, each with a timestamp under
        // a decoded key, so the next showAgePicker starts from the new values.
        PrefsCache.setIntValue(activity, selectedAge);
        PreferenceHelper.saveTimestamp(activity, StringDecoder.decode("", ""));
        PrefsCache.setLongValue(activity, selectedDateMillis);
        PreferenceHelper.saveTimestamp(activity, StringDecoder.decode("", ""));
        SettingsPrefs.putLong2(activity, StringDecoder.decode("", ""), System.currentTimeMillis());
        this.age = selectedAge;
        this.dateMillis = selectedDateMillis;
        notifyResultChanged();
    }

    /**
     * Returns false and shows a toast when a positive weight falls outside 44.09–2200 in the unit
     * readWeight returns. A zero weight skips the range check and the prefs update and goes
     * straight to WeightRecords.
     */
    public boolean saveWeight() {
        double weightValue = readWeight();
        // reject a positive weight outside the accepted range
        if (Double.compare(weightValue, 0) > 0 && (Double.compare(weightValue, 44.09) < 0 || Double.compare(weightValue, 2200) > 0)) {
            Toast.makeText(activity, 2131821211, Toast.LENGTH_SHORT).show();
            return false;
        }
        double heightValue = getHeightCm();
        if (Double.compare(weightValue, 0) > 0) {
            SettingsPrefs.setWeight(activity, (float) weightValue);
            // weight is read back from the prefs, so it holds the float-rounded value that was
            // stored.
            weight = SettingsPrefs.getWeight(activity);
            SettingsPrefs.putLong2(activity, StringDecoder.decode("", ""), System.currentTimeMillis());
        }
        long todayMillis = DateUtils.getStartOfDayMillis(System.currentTimeMillis());
        return WeightRecords.saveWeightIfNonZero(activity, todayMillis, weightValue, heightValue);
    }

    @Override
    public String getFragmentTag() {
        return StringDecoder.decode("", "");
    }

    @Override
    public View createView(Activity activity, ViewGroup parent) {
        // attachToRoot is false, so the returned root still has to be added to parent by the
        // caller.
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.fragment_result_bim_nofit_item, parent, false);

        weightUnitLbLayout = root.findViewById(R.id.weight_unit_lb_layout);
        weightInput = root.findViewById(R.id.weight);
        lbUnitLabel = root.findViewById(R.id.weight_unit_lb);
        kgUnitLabel = root.findViewById(R.id.weight_unit_kg);
        kgUnitLayout = root.findViewById(R.id.weight_unit_kg_layout);
        bmiEditButton = root.findViewById(R.id.bmi_edit);
        bmiViewLayout = root.findViewById(R.id.bmi_view_layout);
        // The BMI bar is created in code with a 6dp color strip and added to the layout's
        // container, not inflated.
        bmiView = new NewBMIView(activity);
        bmiView.setColorRectHeightDp(6);
        bmiViewLayout.addView(bmiView);
        bmiSwitch = root.findViewById(R.id.bmi_switch);
        heightHint = root.findViewById(R.id.input_height_hint);
        weightText = root.findViewById(R.id.weight_tv);
        bmiTitle = root.findViewById(R.id.bmi_title);

        heightHint.setText(Html.fromHtml(activity.getString(2131821047)));
        heightHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), "");
                showPickerWithMode(1);
            }
        });

        bmiVisible = SettingsUtils.isBmiVisible(activity);
        bmiEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StubLogger.logEvent(activity, getTrackingPage(), StringDecoder.decode("", ""), "");
                showDefaultPicker();
            }
        });

        // Order matters: initialize loads data and attaches the field listeners before bindViews
        // styles the unit buttons for the loaded unitSystem and builds the labels.
        initialize();
        bindViews();

        return root;
    }
}
