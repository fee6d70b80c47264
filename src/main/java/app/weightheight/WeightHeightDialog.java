/*
 * Shows a dialog where the user enters body weight, height, or both, and can switch between two
 * unit systems; the values go back to the caller through a Listener. The caller calls setup, and
 * optionally setFocusTarget and setTitleResId, before the dialog is shown. bindContent looks up
 * the views, and setupContent fills them and wires the touch, focus and click handlers. Each value
 * is held both as a number (weightValue, heightValue) and as the last text the code wrote; the
 * getters reuse the number while that text is unedited and parse the field otherwise. The primary
 * button checks the ranges and calls onResult, while cancel and the secondary button call
 * onDismissed.
 */
package app.weightheight;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.util.Pair;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import com.cylalor.thirtydaylib.utils.StubLogger;

import feedback.ui.BaseFeedbackFragment;
import guard.first.SignatureGuardFirst;
import app.tamper2.TamperChecker;
import units.UnitConverter;
import strings.StringDecoder;

/**
 * Plugs into BaseFeedbackFragment by overriding its layout, title, content-binding and button
 * hooks; all state lives in the instance fields below.
 */
public class WeightHeightDialog extends BaseFeedbackFragment {

    public static final String TAG = StringDecoder.decode("", "");
    private Activity activity;
    private EditText weightEdit;
    private EditText heightCmEdit;
    private EditText heightFtEdit;
    private EditText heightInEdit;
    private LinearLayout heightCmLayout;
    private LinearLayout heightInLayout;
    private RelativeLayout weightUnitKgLayout;
    private RelativeLayout weightUnitLbLayout;
    private RelativeLayout heightUnitCmLayout;
    private RelativeLayout heightUnitInLayout;
    private TextView heightUnitCm;
    private TextView heightUnitIn;
    private TextView weightUnitKg;
    private TextView weightUnitLb;
    private RelativeLayout heightRl;
    private RelativeLayout weightRl;

    private TextView heightTv;
    private TextView weightTv;
    /**
     * Exact text the code last wrote into the weight field; getWeightValue compares it with the
     * current trimmed text to tell whether the user edited the field.
     */
    private String lastWeightText = "";
    /**
     * Same role for height; in feet/inches mode it holds the two field texts joined with no
     * separator.
     */
    private String lastHeightText = "";
    // 0: lb with ft/in, 1: kg with cm
    private int unitSystem = 0;
    /**
     * setup stores the weight as given, setUnit replaces it with a toDisplayWeight result, and it
     * is read back through fromDisplayWeight or toDisplayWeight.
     */
    private double weightValue;
    /**
     * Kept in the display form of the active height unit: written through toDisplayHeight in setup
     * and setUnit, and read back with fromDisplayHeight.
     */
    private double heightValue;
    /**
     * 0 puts the initial focus on weight and 1 on the first height field; any other value requests
     * no focus in setupContent.
     */
    private int focusTarget;
    private Listener listener;
    // 0: weight and height, 1: weight only, 2: height only
    private int dialogMode = 0;
    /**
     * Default dialog title, returned by getPrimaryText unless setTitleResId replaces it.
     */
    private int titleResId = R.string.setting_bodyinformation;

    /**
     * Switches weight and height together to unit system unit, notifies the listener, rewrites
     * every field and leaves focus on the first height field for the new unit.
     */
    private void setUnit(int unit) {
        // Both values are read before unitSystem changes because the getters interpret the field
        // text and stored numbers with the current system; reading afterwards would treat old-unit
        // text as the new unit.
        double weight = getWeightValue();
        double height = getHeightValue();

        unitSystem = unit;

        // The listener hears about the new system before the fields are rewritten.
        if (listener != null) {
            listener.onUnitChanged2(unit);
        }

        // weight
        weightValue = UnitConverter.toDisplayWeight(weight, unitSystem);
        // The display weight goes through UnitConverter.formatDecimal with 2, followed by a space
        // and the lb or kg label from getUnitLabel.
        String weightText = UnitConverter.formatDecimal(
                2,
                weightValue
        )
                + " " + getUnitLabel(unitSystem);
        weightEdit.setText(weightText);
        // Recording the exact text lets a later getWeightValue see the field as unedited and reuse
        // weightValue instead of parsing the formatted string.
        lastWeightText = weightText;
        weightEdit.selectAll();
        // Clears focus on the three height fields and repaints the unit buttons for the new
        // system; the height branch below then moves focus again.
        updateUnitButtons(3);


        // height
        showHeightValue(height);
        heightValue = UnitConverter.toDisplayHeight(height,
                UnitConverter.heightUnitOf(
                        unitSystem
                )
        );
        // Focus ends on the feet field or the cm field, and the matching updateUnitButtons call
        // clears focus from the other three fields.
        if (UnitConverter.heightUnitOf(
                unitSystem
        ) == 3) {
            heightFtEdit.selectAll();
            heightFtEdit.requestFocus();
            updateUnitButtons(0);
        } else {
            heightCmEdit.selectAll();
            heightCmEdit.requestFocus();
            updateUnitButtons(2);
        }
    }

    /**
     * Returns the height in the form fromDisplayHeight produces. In ft/in mode the trimmed feet
     * and inches texts are joined with no separator, the same way showHeightValue builds
     * lastHeightText, so an untouched pair compares equal and the stored heightValue is used; an
     * edit to either field makes it parse through parseHeightInput.
     */
    private double getHeightValue() {
        double height;
        String heightText;
        if (UnitConverter.heightUnitOf(unitSystem) == 3) {
            String heightFtText = heightFtEdit.getText().toString().trim();
            String heightInText = heightInEdit.getText().toString().trim();
            heightText = heightFtText + heightInText;
        } else {
            heightText = heightCmEdit.getText().toString().trim();
        }
        // unchanged text: reuse the stored value instead of the rounded display
        if (lastHeightText.compareTo(heightText) == 0) {
            height =
                    UnitConverter.fromDisplayHeight(heightValue,
                            UnitConverter.heightUnitOf(
                                    unitSystem
                            )
                    );
        } else {
            height = parseHeightInput();
        }
        return height;
    }

    /**
     * Same reuse rule for weight. lastWeightText is assigned only in setUnit, so before any unit
     * switch its empty initial value matches only an empty field, and any other text is parsed by
     * parseWeightText.
     */
    private double getWeightValue() {
        String weightText = weightEdit.getText().toString().trim();
        double weight;
        // unchanged text: reuse the stored value instead of the rounded display
        if (lastWeightText.compareTo(weightText) == 0) {
            weight = UnitConverter.fromDisplayWeight(weightValue, unitSystem);
        } else {
            weight = parseWeightText(weightText);
        }
        return weight;
    }

    /**
     * Strips the unit labels from the visible height fields, parses what is left, and converts the
     * result with fromDisplayHeight for the active height unit. Feet are parsed as an int; inches
     * and centimetres are parsed as doubles.
     */
    private double parseHeightInput() {
        double height = 0.0;
        try {
            if (UnitConverter.heightUnitOf(unitSystem) == 3) {
                String ft = heightFtEdit.getText().toString().trim().replace(getString(
                        R.string.feet_unit
                        ),
                        ""
                ).trim();
                // Empty text is swapped for a StringDecoder value before parsing. Text that still
                // fails to parse, such as 5.5 in the feet field, throws NumberFormatException and
                // sets the whole height to 0.0.
                ft = ft.equals("") || ft
                        .equals(StringDecoder.decode("", "")) ?
                        StringDecoder.decode("", "") : ft;
                int ftInt = Integer.parseInt(ft);

                String in = heightInEdit.getText().toString().trim().replace(getString(
                        R.string.inches_unit
                        ), ""
                ).trim();
                in = in.equals("") || in
                        .equals(StringDecoder.decode("", "")) ?
                        StringDecoder.decode("", "") : in;
                double inDouble = Double.parseDouble(in);

                // Total inches, for example 5 feet and 6.5 inches give 5 * 12 + 6.5 = 66.5 before
                // the conversion below.
                height = ftInt * 12 + inDouble;
            } else {
                String cm = heightCmEdit.getText()
                        .toString()
                        .trim().replace(getString(
                                R.string.cm_unit
                                ),
                                ""
                        ).trim();
                cm = cm.equals("") || cm
                        .equals(StringDecoder.decode("", "")) ?
                        StringDecoder.decode("", "") : cm;
                height = Double.parseDouble(cm);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            height = 0.0;
        }

        height = UnitConverter.fromDisplayHeight(height,
                UnitConverter.heightUnitOf(
                        unitSystem
                )
        );
        return height;
    }

    /**
     * Always parses the field text, unlike getWeightValue, so the stored weightValue is never
     * reused here; the touch, focus and primary-button code use this method.
     */
    private double getWeightInput() {
        String weightText = weightEdit.getText().toString().trim();
        double weight = parseWeightText(weightText);
        return weight;
    }

    /**
     * Removes both the kg and the lb label, so text with either label parses whatever the current
     * system is, then converts with fromDisplayWeight for unitSystem. A parse failure returns 0.0.
     */
    private double parseWeightText(String weightText) {
        double weight = 0.0;
        try {
            weightText = weightText.replace(getString(R.string.kg_unit),
                    ""
            ).replace(getString(R.string.lb_unit),
                    ""
            ).trim();
            weightText = weightText.equals("") || weightText
                    .equals(StringDecoder.decode("", "")) ?
                    StringDecoder.decode("", "")
                    : weightText;
            weight = UnitConverter.fromDisplayWeight(Double.parseDouble(weightText), unitSystem);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            weight = 0.0;
        }
        return weight;
    }

    /**
     * Returns the lb label for system 0 and the kg label for any other value.
     */
    private String getUnitLabel(int unitSystem) {
        return getString(unitSystem == 0 ?
                R.string.lb_unit : R.string.kg_unit
        );
    }

    /**
     * Takes a height in stored form, converts it to the display unit, writes it into either the cm
     * field or the ft/in pair, and shows only the matching layout. The layouts are reset to cm
     * first so that exactly one is visible.
     */
    private void showHeightValue(double height) {
        heightCmLayout.setVisibility(View.VISIBLE);
        heightInLayout.setVisibility(View.GONE);

        if (UnitConverter.heightUnitOf(unitSystem) == 3) {
            heightCmLayout.setVisibility(View.GONE);
            heightInLayout.setVisibility(View.VISIBLE);
            // splitFeetInches yields whole feet and the remaining inches. The inches are appended
            // through Double's string form, so 6 inches show as 6.0.
            Pair
                    <
                            Integer,
                            Double
                            > feetAndInches = UnitConverter.splitFeetInches(
                            UnitConverter.toDisplayHeight(height,
                                    UnitConverter.heightUnitOf(
                                            unitSystem
                                    )
                            )
                    );
            int feet = feetAndInches.first;
            double inches = feetAndInches.second;
            String feetUnit = feet + " " + getString(R.string.feet_unit);
            String inchesUnit = inches + " " + getString(R.string.inches_unit);
            // Joined with no separator so that it matches the concatenation in getHeightValue.
            lastHeightText = feetUnit + inchesUnit;
            heightFtEdit.setText(feetUnit);
            heightInEdit.setText(inchesUnit);
        } else {
            String cmText = UnitConverter.formatDecimal(
                    2,
                    UnitConverter.toDisplayHeight(height,
                            UnitConverter.heightUnitOf(
                                    unitSystem
                            )
                    )
            )
                    + " " + getString(R.string.cm_unit);
            heightCmEdit.setText(cmText);
            // Records the text so that an unedited cm field reuses heightValue.
            lastHeightText = cmText;
        }
    }

    // targetButton: 0 ft, 1 in, 2 cm, 3 weight; any other value clears every field's focus
    private void updateUnitButtons(int targetButton) {
        if (targetButton != 0) {
            heightFtEdit.clearFocus();
        }

        if (targetButton != 1) {
            heightInEdit.clearFocus();
        }

        if (targetButton != 2) {
            heightCmEdit.clearFocus();
        }

        if (targetButton != 3) {
            weightEdit.clearFocus();
        }

        // weight unit buttons
        switch (unitSystem) {
            case 1:
                weightUnitKg.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                weightUnitKg.setBackgroundResource(R.drawable.bg_unit_select);
                weightUnitLb.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                weightUnitLb.setBackgroundResource(R.drawable.bg_unit_no_select);
                break;
            case 0:
                weightUnitLb.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                weightUnitLb.setBackgroundResource(R.drawable.bg_unit_select);
                weightUnitKg.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                weightUnitKg.setBackgroundResource(R.drawable.bg_unit_no_select);
                break;
        }

        // height unit buttons
        switch (UnitConverter.heightUnitOf(unitSystem)) {
            case 0:
            case 2:
                heightUnitCm.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                heightUnitCm.setBackgroundResource(R.drawable.bg_unit_select);
                heightUnitIn.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                heightUnitIn.setBackgroundResource(R.drawable.bg_unit_no_select);
                break;
            case 1:
            case 3:
                heightUnitIn.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                heightUnitIn.setBackgroundResource(R.drawable.bg_unit_select);
                heightUnitCm.setTextColor(Color.parseColor(StringDecoder.decode("", "")));
                heightUnitCm.setBackgroundResource(R.drawable.bg_unit_no_select);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // The fragment's context is handed to both verify calls right after super.onCreate, before
        // any view is bound.
        SignatureGuardFirst.verify(context);
        TamperChecker.verify(context);
    }

    @Override
    public void onPrimaryButtonClick(View v) {
        // Weight is always parsed from the field text here, so the value that is checked and
        // reported is what the field shows, after fromDisplayWeight.
        double weight = getWeightInput();
        // Skipped in height-only mode 2. The check applies only to values of zero or more:
        // anything below 44.09 or above 2200 is rejected. Unparsable text gives 0.0, which is
        // under 44.09 and so shows the weight warning.
        if (dialogMode != 2 &&
                Double.compare(weight, 0.0) >= 0
                && (Double.compare(weight, 44.09) < 0 ||
                Double.compare(weight, 2200.0) > 0)) {
            Toast.makeText(activity
                            .getApplicationContext(),
                    R.string.warning_tip_weight,
                    Toast.LENGTH_SHORT).show();
            StubLogger.logEventWithCount(activity,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    100
            );
            return;
        }
        // Height comes from getHeightValue, so an unedited field reports the stored value. The
        // check is skipped in weight-only mode 1, and the accepted range is 20 to 400 inclusive.
        double height = getHeightValue();
        if (dialogMode != 1 && Double
                .compare(height, 0.0) >= 0 &&
                (Double.compare(height, 20.0) < 0 ||
                        Double.compare(height, 400.0) > 0)) {
            Toast.makeText(activity
                            .getApplicationContext(),
                    R.string.warning_tip_height,
                    Toast.LENGTH_SHORT).show();
            StubLogger.logEventWithCount(activity,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    100
            );
            return;
        }

        StubLogger.logEventWithCount(activity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                100
        );

        // Both values are passed whatever the mode; in mode 1 the height is whatever
        // getHeightValue reads from the hidden fields.
        if (listener != null) listener.onResult(dialogMode, weight, height);

        dismissSafely();
    }

    @Override
    public void onDestroyView() {
        // Dropping the listener here means a cancel or button click arriving after the view is
        // torn down reaches no caller.
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }

    /**
     * Must run before the content is set up, because setupContent reads all of these fields. The
     * weight is stored as passed, while heightCm is converted into the display form of
     * unitSystem's height unit, the form in which heightValue is kept.
     */
    public void setup(int unitSystem,
                      double weightKg,
                      double heightCm,
                      Listener listener,
                      int dialogMode) {
        this.unitSystem = unitSystem;
        this.weightValue = weightKg;
        this.heightValue = UnitConverter.toDisplayHeight(heightCm,
                UnitConverter.heightUnitOf(
                        unitSystem
                )
        );
        this.listener = listener;
        this.dialogMode = dialogMode;
    }

    /**
     * 0 targets the weight field and 1 the first height field.
     */
    public void setFocusTarget(int focusTarget) {
        this.focusTarget = focusTarget;
    }

    /**
     * Replaces the default title resource that getPrimaryText shows.
     */
    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    @Override
    public void bindContent(View view) {
        weightEdit = (EditText) view.findViewById(R.id.weight);
        weightUnitKgLayout = (RelativeLayout) view
                .findViewById(R.id.weight_unit_kg_layout);
        weightUnitKg = (TextView) view.findViewById(R.id.weight_unit_kg);
        weightUnitLbLayout = (RelativeLayout) view
                .findViewById(R.id.weight_unit_lb_layout);
        weightUnitLb = (TextView) view.findViewById(R.id.weight_unit_lb);

        heightCmLayout = (LinearLayout) view.findViewById(R.id.height_cm_layout);
        heightCmEdit = (EditText) view.findViewById(R.id.height);
        heightInLayout = (LinearLayout) view.findViewById(R.id.height_in_layout);
        heightFtEdit = (EditText) view.findViewById(R.id.ft);
        heightInEdit = (EditText) view.findViewById(R.id.in);

        heightUnitCmLayout = (RelativeLayout) view
                .findViewById(R.id.height_unit_cm_layout);
        heightUnitCm = (TextView) view.findViewById(R.id.height_unit_cm);
        heightUnitInLayout = (RelativeLayout) view
                .findViewById(R.id.height_unit_in_layout);
        heightUnitIn = (TextView) view.findViewById(R.id.height_unit_in);

        heightRl = (RelativeLayout) view.findViewById(R.id.height_rl);
        weightRl = (RelativeLayout) view.findViewById(R.id.weight_rl);
        weightTv = (TextView) view.findViewById(R.id.weight_tv);
        heightTv = (TextView) view.findViewById(R.id.height_tv);
    }

    @Override
    public int getContentLayoutRes() {
        // Layout that supplies every id looked up in bindContent.
        return R.layout.dialog_input_weight_height;
    }

    @Override
    public String getPrimaryText(Context context) {
        // Resolves titleResId against the given context.
        return context.getString(titleResId);
    }

    @Override
    public void onAttach(Activity activity) {
        // The stored activity is used for toasts, the input method service and logging, so those
        // paths need the fragment to have been attached.
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void setupContent() {

        if (dialogMode == 1) {
            heightRl.setVisibility(View.GONE);
            heightTv.setVisibility(View.GONE);
            heightUnitCmLayout.setVisibility(View.GONE);
            heightUnitInLayout.setVisibility(View.GONE);

            weightRl.setVisibility(View.VISIBLE);
            weightTv.setVisibility(View.VISIBLE);
            weightUnitKgLayout.setVisibility(View.GONE);
            weightUnitLbLayout.setVisibility(View.GONE);
        } else if (dialogMode == 2) {
            weightRl.setVisibility(View.GONE);
            weightTv.setVisibility(View.GONE);

            heightRl.setVisibility(View.VISIBLE);
            heightTv.setVisibility(View.VISIBLE);
            heightUnitCmLayout.setVisibility(View.GONE);
            heightUnitInLayout.setVisibility(View.GONE);
            weightUnitKgLayout.setVisibility(View.GONE);
            weightUnitLbLayout.setVisibility(View.GONE);
        }

        try {
            // Selects all text in the initial target and focuses it. For height the choice of
            // field uses unitSystem == 0 directly rather than heightUnitOf. Any exception is
            // printed and setup continues.
            if (focusTarget == 0) {
                if (weightEdit != null) {
                    weightEdit.setSelection(0,
                            weightEdit
                                    .getText()
                                    .length());
                    weightEdit.requestFocus();
                }
            } else if (focusTarget == 1) {
                if (unitSystem == 0) {
                    if (heightFtEdit != null) {
                        heightFtEdit.setSelection(0,
                                heightFtEdit
                                        .getText()
                                        .length());
                        heightFtEdit.requestFocus();
                    }
                } else {
                    if (heightCmEdit != null) {
                        heightCmEdit.setSelection(0,
                                heightCmEdit
                                        .getText()
                                        .length());
                        heightCmEdit.requestFocus();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The weight is written without updating lastWeightText, so getWeightValue parses this
        // text until a unit switch records one.
        double weight = UnitConverter.toDisplayWeight(weightValue, unitSystem);
        weightEdit.setText(UnitConverter.formatDecimal(
                2,
                weight
        ) + " " + getUnitLabel(
                unitSystem)
        );
        // heightValue is converted back to stored form because showHeightValue converts it to
        // display form again; it also records lastHeightText, so an unedited height reuses
        // heightValue.
        showHeightValue(
                UnitConverter.fromDisplayHeight(heightValue, UnitConverter.heightUnitOf(
                        unitSystem
                )
                )
        );

        // Asks for the soft keyboard to be shown with the dialog when its window exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog()
                    .getWindow()
                    .setSoftInputMode(WindowManager
                            .LayoutParams
                            .SOFT_INPUT_STATE_VISIBLE);
        }

        // On every touch event the unit label is stripped so the user edits a bare number; a zero
        // value empties the field so typing starts fresh. The cursor moves to the end and the
        // keyboard is requested. Returning false lets the EditText handle the touch as usual.
        weightEdit.setOnTouchListener(new View
                .OnTouchListener() {
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                weightEdit.requestFocus();
                double weight = getWeightInput();
                if (weight == 0.0) {
                    weightEdit.setText("");
                } else {
                    double displayWeight = UnitConverter
                            .toDisplayWeight(weight, unitSystem);
                    weightEdit.setText(UnitConverter
                            .formatDecimal(2, displayWeight));
                }
                weightEdit.setSelection(weightEdit
                        .getText()
                        .toString()
                        .length());
                InputMethodManager input =
                        (InputMethodManager) activity
                                .getSystemService(
                                        StringDecoder.decode("", "")
                                );
                input.showSoftInput(weightEdit, 0);
                return false;
            }
        });
        weightEdit.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(final View
                                                      v,
                                              boolean hasFocus) {
                        // When focus leaves, the text is parsed, converted back to the display
                        // unit and written with the unit label again. lastWeightText is not
                        // updated here.
                        if (!hasFocus) {
                            double weight =
                                    getWeightInput();
                            double displayWeight = UnitConverter
                                    .toDisplayWeight(weight, unitSystem);
                            weightEdit.setText(UnitConverter
                                            .formatDecimal(2,
                                                    displayWeight) + " " +
                                            getUnitLabel(unitSystem)
                            );
                        }
                    }
                }
        );

        // Switches to system 1 only if it is not active already; the event is logged either way.
        weightUnitKgLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unitSystem != 1) {
                            setUnit(1);
                        }
                        StubLogger.logEventWithCount(activity,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                100
                        );
                    }
                }
        );

        // Same pattern for system 0.
        weightUnitLbLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (unitSystem != 0) {
                            setUnit(0);
                        }
                        StubLogger.logEventWithCount(activity,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                100
                        );
                    }
                }
        );

        heightCmEdit.setOnTouchListener(new View
                .OnTouchListener() {
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                // Shows the value from parseHeightInput through String.valueOf, with no label and
                // no formatDecimal; zero, which includes unparsable text, empties the field.
                heightCmEdit.requestFocus();
                double height = parseHeightInput();

                if (height == 0.0) {
                    heightCmEdit.setText("");
                } else {
                    heightCmEdit.setText(String
                            .valueOf(height));
                }
                heightCmEdit.setSelection(heightCmEdit
                        .getText()
                        .toString()
                        .length());
                return false;
            }
        });
        heightCmEdit.setOnFocusChangeListener(new View
                .OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v,
                                      boolean hasFocus) {
                // When focus leaves, the parsed height is turned back into the display unit,
                // formatted with 2 and written with the cm label; lastHeightText keeps its earlier
                // value.
                if (!hasFocus) {
                    double height = UnitConverter.toDisplayHeight(
                            parseHeightInput(),
                            UnitConverter.heightUnitOf(
                                    unitSystem
                            )
                    );
                    String cmText = UnitConverter
                            .formatDecimal(2,
                                    height) + " " + getString(R.string.cm_unit);
                    heightCmEdit.setText(cmText);
                }
            }
        });

        heightFtEdit.setOnTouchListener(new View
                .OnTouchListener() {
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                // Strips the feet label so the user edits a bare integer. Zero feet empties the
                // field, other numbers are rewritten as plain ints, and unparsable text is left as
                // it is after printing the exception.
                heightFtEdit.requestFocus();
                if (heightFtEdit.getText() != null) {
                    String ft = heightFtEdit.getText()
                            .toString()
                            .trim()
                            .replace(getString(R.string
                                            .feet_unit),
                                    "")
                            .trim();
                    if (!ft.equals("") && !ft
                            .equals(StringDecoder.decode("", ""))) {
                        try {
                            Integer feet = Integer
                                    .parseInt(ft);
                            if (feet.intValue() == 0) {
                                heightFtEdit.setText("");
                            } else {
                                heightFtEdit.setText(
                                        String.valueOf(feet));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    heightFtEdit.setSelection(heightFtEdit
                                    .getText()
                                    .toString()
                                    .length()
                    );
                }

                return false;
            }
        });
        heightFtEdit.setOnFocusChangeListener(new View
                .OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v,
                                      boolean hasFocus) {
                // When focus leaves, empty text is replaced by a StringDecoder value, and a space
                // and the feet label are appended unless the text already ends with the label; for
                // example, typing 5 becomes 5 followed by a space and the label.
                if (!hasFocus) {
                    String ft = heightFtEdit.getText()
                            .toString()
                            .trim();
                    if (TextUtils.isEmpty(ft)) {
                        ft = StringDecoder.decode("", "");
                    }
                    String ftWithUnit =
                            getString(R.string.feet_unit);
                    if (!ft.endsWith(ftWithUnit)) {
                        heightFtEdit.setText(ft + " " + ftWithUnit);
                    }
                }
            }
        });

        heightInEdit.setOnTouchListener(new View
                .OnTouchListener() {
            @Override
            public boolean onTouch(View v,
                                   MotionEvent event) {
                // Same as the feet field but parsed as a double, so typing 6 is rewritten as 6.0
                // on the next touch.
                heightInEdit.requestFocus();
                if (heightInEdit.getText() != null) {
                    String in = heightInEdit.getText()
                            .toString()
                            .trim()
                            .replace(getString(R.string
                                    .inches_unit),
                                    "")
                            .trim();
                    if (!in.equals("")
                            && !in
                            .equals(StringDecoder.decode("", ""))) {
                        try {
                            Double inches = Double
                                    .parseDouble(in);
                            if (inches.doubleValue() == 0.0) {
                                heightInEdit.setText("");
                            } else {
                                heightInEdit.setText(
                                        String.valueOf(inches));
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    heightInEdit.setSelection(heightInEdit
                                    .getText()
                                    .toString()
                                    .length()
                    );
                }

                return false;
            }
        });
        heightInEdit.setOnFocusChangeListener(new View
                .OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Re-appends the inches label on focus loss, following the feet rule.
                if (!hasFocus) {
                    String in = heightInEdit.getText()
                            .toString()
                            .trim();
                    if (TextUtils.isEmpty(in)) {
                        in = StringDecoder.decode("", "");
                    }
                    String inWithUnit =
                            getString(R.string.inches_unit);
                    if (!in.endsWith(inWithUnit)) {
                        heightInEdit.setText(in + " " + inWithUnit);
                    }
                }
            }
        });

        // Selecting cm calls setUnit(1) unless heightUnitOf already returns 0, so it also switches
        // weight to kg, because one unitSystem covers both.
        heightUnitCmLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UnitConverter.heightUnitOf(
                                unitSystem) != 0) {
                            setUnit(1);
                        }
                        StubLogger.logEventWithCount(activity,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                100
                        );
                    }
                }
        );

        // Selecting inches calls setUnit(0) unless heightUnitOf returns 3, which also switches
        // weight to lb.
        heightUnitInLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UnitConverter.heightUnitOf(
                                unitSystem) != 3) {
                            setUnit(0);
                        }
                        StubLogger.logEventWithCount(activity,
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", ""),
                                100
                        );
                    }
                }
        );

        // After all handlers are wired, clears focus from all four fields and paints both unit
        // button pairs for the current system.
        updateUnitButtons(9);
    }

    @Override
    public void onSecondaryButtonClick(View v) {
        if (listener != null) {
            listener.onDismissed();
        }
        StubLogger.logEventWithCount(activity,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                "",
                100
        );
        dismissSafely();
    }

    /**
     * Callbacks to the caller: onResult only after a primary click that passes validation,
     * onUnitChanged2 on each setUnit call, and onDismissed on cancel or the secondary button.
     */
    public interface Listener {
        void onResult(int dialogMode,
                      double weight,
                      double height);

        void onUnitChanged2(int unitSystem);

        void onDismissed();
    }
}
