/*
 * Shows a dialog where the user enters a body weight for a chosen day and saves it through a
 * callback. The public constructor runs both guard checks, reads the stored unit flag and sets the
 * starting date. setupListeners then wires the unit toggles, a text watcher and a date strip with
 * month buttons. Each edit is parsed and range-checked by validateWeight, which sets or clears the
 * input error that updateSaveButton reads to enable or disable the save label. Saving parses the
 * text again, converts pounds to kilograms and hands a StatsRecord stamped with the start of the
 * selected day to the callback.
 */
package loseweight.weightloss.buttlegsworkout.views.weightsetdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.android.material.textfield.TextInputLayout;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.StubLogger;

import locale.AppContext;


import strings.StringDecoder;

import app.guard.TamperGuard;

import fitness.model.StatsRecord;

import app.prefs.WeightRecords;

import app.guard.sigcheckone.SignatureGuardOne;

import units.UnitConverter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeightSetDialog extends WeightSetBaseDialog {

    private Context context;
    private Button saveButton;
    private View cancelView;
    private TextView saveTextView;
    private TextInputLayout weightInputLayout;
    private EditText weightInput;
    private HorizontalDatePicker datePicker;
    private ImageView preMonthButton;
    private ImageView nextMonthButton;
    private TextView monthText;
    private Date selectedDate;
    private SimpleDateFormat monthFormat;
    private SimpleDateFormat fullDateFormat;
    private Date minDate, maxDate;
    private RelativeLayout lbLayout;
    private RelativeLayout kgLayout;
    private TextView lbText;
    private TextView kgText;
    /**
     * 0 means pounds, as isPoundUnit checks, and the kg toggle sets 1; read from
     * PreferenceHelper.getFlag in the constructor and written back on each toggle.
     */
    private int unit;
    /**
     * Weight written to the field by the last unit toggle, in the display unit; getWeightValue
     * converts it back while the field text still equals previousText.
     */
    private double weight;
    /**
     * Text written by the last unit toggle; it starts empty, so unless the field is also empty the
     * first toggle parses the field text.
     */
    private String previousText = "";
    /**
     * May be null; every use below checks for null first.
     */
    private WeightDialogCallback callback;
    private LinearLayout parentLayout, bottomLayout, inputLayout;

    public interface OnSaveListener {
        void onSaved();
    }

    /**
     * Notified after a save-label click, apart from the callback.
     */
    private OnSaveListener listener;

    public void setListener(OnSaveListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the context; the public constructor chains here and then does the rest of the
     * setup.
     */
    private WeightSetDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reloads the field from stored records for selectedDate, overwriting anything typed; the
     * date-change listener calls it.
     */
    public void refreshWeightText() {
        showStoredWeight();
    }

    @Override
    int getLayoutId() {
        return R.layout.weight_dialog;
    }

    @Override
    void initViews() {
        // The positive button is looked up only once the dialog is shown, so saveButton stays null
        // until then and every enable call checks for null.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                saveButton = WeightSetDialog.this.getButton(DialogInterface.BUTTON_POSITIVE);
            }
        });

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                hideKeyboard();
                // Posting runs the callback after the current cancel handling has returned.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                });
            }
        });

    }

    public interface WeightDialogCallback {
        void cancel();

        void onWeightSaved(StatsRecord statsRecord);

        void onUnitChanged(int unit);
    }

    /**
     * selectedDate must be non-null before showStoredWeight or updateMonthDisplay runs, because
     * both read it without a null check.
     */
    public WeightSetDialog(Context context, WeightDialogCallback callback) {
        this(context);
        SignatureGuardOne.verify(context);
        TamperGuard.verifyIntegrity(context);
        unit = PreferenceHelper.getFlag(context);
        this.callback = callback;
        selectedDate = DateUtils.newWeekCalendar().getTime();
    }

    @Override
    void setupListeners() {
        // Both formats must exist before setupDatePicker calls updateMonthDisplay.
        monthFormat = DateUtils.getShortDateFormat(getContext(),
                AppContext.INSTANCE.getLocale());
        fullDateFormat = DateUtils.getLocalizedDateFormat(getContext(),
                AppContext.INSTANCE.getLocale());

        cancelView = findViewById(R.id.cancel_tv);
        saveTextView = findViewById(R.id.save_tv);

        // saveTextView and weightInputLayout must be assigned before setupDatePicker, whose last
        // step calls updateSaveButton and reads both.
        setupWeightInput();
        setupDatePicker();

        // dismiss alone does not fire the cancel listener set in initViews, so the callback is
        // told about the cancel here.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (callback != null) {
                    callback.cancel();
                }
                dismiss();
            }
        });

        getWindow().setBackgroundDrawableResource(R.drawable.dialog_weight_material_background_light);
    }

    /**
     * The input error text decides the state: a non-empty error greys the save label and removes
     * its click handler, otherwise it turns red and gets one. Returns early when there is no
     * context.
     */
    private void updateSaveButton() {
        if (getContext() == null) {
            return;
        }
        if (!TextUtils.isEmpty(weightInputLayout.getError())) {
            saveTextView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.md_black_26));
            saveTextView.setOnClickListener(null);
        } else {
            saveTextView.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.red));
            // listener.onSaved and dismiss run even when saveWeight returned early on bad input.
            saveTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkWeight();
                    hideKeyboard();
                    saveWeight();
                    if (listener != null) {
                        listener.onSaved();
                    }
                    dismiss();
                }
            });
        }
    }

    private void setupWeightInput() {

        kgLayout = findViewById(R.id.weight_unit_kg_layout);
        kgText = findViewById(R.id.weight_unit_kg);
        lbLayout = findViewById(R.id.weight_unit_lb_layout);
        lbText = findViewById(R.id.weight_unit_lb);
        weightInputLayout = findViewById(R.id.weight_input_layout);
        weightInput = weightInputLayout.getEditText();
        // The field is filled before the watcher is attached, so this first setText does not run
        // validation.
        showStoredWeight();

        weightInput.requestFocus();
        updateUnitButtons();
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            weightInput.setSelection(weightInput.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted so selectAll runs after the pending layout, leaving the whole pre-filled value
        // selected and replaced by typing.
        weightInput.post(new Runnable() {
            public void run() {
                weightInput.selectAll();
            }
        });

        kgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only on a real switch: the current value is read in the old unit, the unit
                // flips, then it is converted for display and written with two decimals.
                // previousText gets the same string, so a second toggle without edits reuses the
                // cached weight instead of reparsing the rounded text.
                if (unit != 1) {
                    double currentWeight = getWeightValue();
                    unit = 1;
                    PreferenceHelper.saveStartDay(context, unit);
                    if (callback != null) {
                        callback.onUnitChanged(unit);
                    }
                    weight = UnitConverter.toDisplayWeight(currentWeight, unit);
                    String weightStr = UnitConverter.formatDecimal(2, weight);
                    weightInput.setText(UnitConverter.formatDecimal(2, weight));
                    weightInput.selectAll();
                    previousText = weightStr;
                    updateUnitButtons();
                }
                // Logs an event on every tap, whether or not the unit changed.
                StubLogger.logEvent(context, StringDecoder.decodeStaticFields("", ""), StringDecoder.decodeStaticFields("", ""), StringDecoder.decodeStaticFields("", ""));
            }
        });

        lbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the kg toggle for pounds, unit 0.
                if (unit != 0) {
                    double currentWeight = getWeightValue();
                    unit = 0;
                    PreferenceHelper.saveStartDay(context, unit);
                    if (callback != null) {
                        callback.onUnitChanged(unit);
                    }
                    weight = UnitConverter.toDisplayWeight(currentWeight, unit);
                    String weightStr = UnitConverter.formatDecimal(2, weight);
                    weightInput.setText(UnitConverter.formatDecimal(2, weight));
                    weightInput.selectAll();
                    previousText = weightStr;
                    updateUnitButtons();
                }
                StubLogger.logEvent(context, StringDecoder.decodeStaticFields("", ""), StringDecoder.decodeStaticFields("", ""), StringDecoder.decodeStaticFields("", ""));
            }
        });

        TextWatcher mTextEditorWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {

                // Clearing first means each keystroke starts with no error.
                weightInputLayout.setError("");
                // Blank input, or input equal to the decoded string, sets the error, disables the
                // positive button and returns before any parsing.
                if (text.toString().trim().equals("") || text.toString().trim().equals(StringDecoder.decodeStaticFields("", ""))) {
                    weightInputLayout.setError(getContext().getString(2131820955));
                    updateSaveButton();
                    if (saveButton != null) {
                        saveButton.setEnabled(false);
                    }
                    return;
                } else {
                    if (saveButton != null) {
                        saveButton.setEnabled(true);
                    }
                    updateSaveButton();
                }

                String input = text.toString().trim();

                if (input.equals("")) {
                    return;
                }
                // When the decoded token sits at either end of the input, every occurrence of it
                // is removed before parsing.
                if (input.indexOf(StringDecoder.decodeStaticFields("", "")) != -1) {
                    if (input.endsWith(StringDecoder.decodeStaticFields("", "")) || input.startsWith(StringDecoder.decodeStaticFields("", ""))) {
                        input = input.replace(StringDecoder.decodeStaticFields("", ""), "");

                        if (input == "") {
                            return;
                        }
                    }
                }

                double w;

                // Unparsable text is validated as 0, which is below both lower limits, so the
                // error is set.
                try {
                    w = Double.valueOf(input);
                } catch (Exception e) {
                    w = 0;
                    validateWeight(w);
                    return;
                }

                // the range check below works on the value in the entered unit
                if (isPoundUnit()) {
                    com.cylalor.thirtydaylib.utils.UnitConverter.toKilograms(w, 1);
                }
                // validateWeight receives w as parsed, in the unit being shown.
                validateWeight(w);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        weightInput.addTextChangedListener(mTextEditorWatcher);
    }

    /**
     * Limits depend on the unit and are inclusive: pounds accept 44.09 to 2200, otherwise 20.00 to
     * 997.9. For example 150 in pounds passes, while 15 with unit 1 fails because 15 < 20.00.
     */
    private boolean isWeightOutOfRange(double w) {
        boolean outOfRange = false;
        if (isPoundUnit()) {
            if (w > 2200 || w < 44.09) {
                outOfRange = true;
            }
        } else {
            if (w > 997.9 || w < 20.00) {
                outOfRange = true;
            }
        }
        return outOfRange;
    }

    private void checkWeight() {
        String input = weightInput.getText().toString().trim();

        if (input.equals("")) {
            return;
        }

        if (input.indexOf(StringDecoder.decodeStaticFields("", "")) != -1) {
            if (input.endsWith(StringDecoder.decodeStaticFields("", "")) || input.startsWith(StringDecoder.decodeStaticFields("", ""))) {
                input = input.replace(StringDecoder.decodeStaticFields("", ""), "");
                if (input == "") {
                    return;
                }
            }
        }

        double w;

        try {
            w = Double.valueOf(input);
        } catch (Exception e) {
            return;
        }

        if (isWeightOutOfRange(w)) {
            return;
        }
    }

    /**
     * Empty input shows a toast and saves nothing; text that cannot be parsed sets the error,
     * refocuses the field and refreshes the save label.
     */
    private void saveWeight() {
        String input = weightInput.getText().toString().trim();

        if (input.equals("")) {
            Toast.makeText(getContext().getApplicationContext(), getContext().getString(2131821213), Toast.LENGTH_SHORT).show();
            return;
        }

        if (input.indexOf(StringDecoder.decodeStaticFields("", "")) != -1) {
            if (input.endsWith(StringDecoder.decodeStaticFields("", "")) || input.startsWith(StringDecoder.decodeStaticFields("", ""))) {
                input = input.replace(StringDecoder.decodeStaticFields("", ""), "");
                if (input == "") {
                    weightInputLayout.setError(getContext().getString(2131820955));
                    weightInput.requestFocus();
                    updateSaveButton();
                    return;
                }
            }
        }

        double w;

        try {
            w = Double.valueOf(input);
        } catch (Exception e) {
            weightInputLayout.setError(getContext().getString(2131820955));
            weightInput.requestFocus();
            updateSaveButton();
            return;
        }

        updateSaveButton();
        // Range checking uses the value in the entered unit, so the pound-to-kilogram conversion
        // has to come after it.
        if (!validateWeight(w)) {
            return;
        }

        if (isPoundUnit()) {
            w = com.cylalor.thirtydaylib.utils.UnitConverter.toKilograms(w, 1);
        }
        // The dialog closes before the callback receives the record.
        dismiss();
        if (callback != null) {
            // The record is keyed to the start of the selected day, so any time of day picked maps
            // to one value per day.
            long dayStartTime = DateUtils.getStartOfDayInZone(selectedDate.getTime());
            // w goes in the second slot, the day start in the third and the save time in the
            // fourth.
            StatsRecord statsRecord = new StatsRecord(0.0, w, dayStartTime, System.currentTimeMillis(), 0L);
            callback.onWeightSaved(statsRecord);
        }

    }

    /**
     * getCurrentFocus can be null and the cast service can be absent; either exception is caught
     * and nothing is hidden.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(StringDecoder.decodeStaticFields("", ""));
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            // nothing focused or no input service: nothing to hide
        }
    }

    private void setupDatePicker() {
        LinearLayout monthLayout = findViewById(R.id.month_layout);

        datePicker = findViewById(R.id.weight_date_picker);
        monthLayout.setVisibility(View.VISIBLE);
        datePicker.setVisibility(View.VISIBLE);
        preMonthButton = findViewById(R.id.pre_month_btn);
        nextMonthButton = findViewById(R.id.next_month_btn);
        monthText = findViewById(R.id.month_text);
        parentLayout = findViewById(R.id.parent_ll);
        bottomLayout = findViewById(R.id.bottom_ll);
        inputLayout = findViewById(R.id.input_ll);

        preMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month buttons move selectedDate one month back or forward and refuse a step that
                // lands before minDate or after maxDate; with maxDate four days ahead, stepping
                // forward a month from today is refused.
                Calendar calendar = DateUtils.newWeekCalendar();
                calendar.setTime(selectedDate);
                calendar.add(Calendar.MONTH, -1);
                // minDate and maxDate are assigned further down in this method, before any click
                // can reach these handlers.
                if (calendar.getTime().before(minDate)) {
                    return;
                }

                selectedDate = calendar.getTime();
                datePicker.setSelectedDate(selectedDate);
                updateMonthDisplay();
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = DateUtils.newWeekCalendar();
                calendar.setTime(selectedDate);
                calendar.add(Calendar.MONTH, 1);
                if (calendar.getTime().after(maxDate)) {
                    return;
                }

                selectedDate = calendar.getTime();
                datePicker.setSelectedDate(selectedDate);
                updateMonthDisplay();
            }
        });

        datePicker.setSelectedDateChangeListener(new DateAdapter.OnSelectedDateChangeListener() {
            @Override
            public void onSelectedDateChanged(Date oldDate, Date newDate) {
                // Returns when the picker reports the same Date object already held.
                if (selectedDate == newDate) {
                    return;
                }

                selectedDate = newDate;
                updateMonthDisplay();
                refreshWeightText();
            }
        });
        // Runs before the range is set, which it does not need; it only reads selectedDate and the
        // formats.
        updateMonthDisplay();
        // The picker range spans two years back to four days ahead, but setMaxDate then caps the
        // selectable end at the current time.
        Calendar minCalendar = DateUtils.newWeekCalendar();
        minCalendar.add(Calendar.YEAR, -2);
        minDate = minCalendar.getTime();
        Calendar maxCalendar = DateUtils.newWeekCalendar();
        maxCalendar.add(Calendar.DATE, 4);
        maxDate = maxCalendar.getTime();
        datePicker.setDateRange(minDate, maxDate);
        datePicker.setMaxDate(DateUtils.newWeekCalendar().getTime());
        datePicker.setSelectedDate(selectedDate);
        // Sets the initial state of the save label from whatever error the field carries at this
        // point.
        updateSaveButton();
    }

    /**
     * Any unit value other than 0 or 1 leaves both toggles as they were.
     */
    private void updateUnitButtons() {
        switch (unit) {
            case 0:
                lbText.setTextColor(Color.parseColor(StringDecoder.decodeStaticFields("", "")));
                lbText.setBackgroundResource(R.drawable.bg_unit_select);
                kgText.setTextColor(Color.parseColor(StringDecoder.decodeStaticFields("", "")));
                kgText.setBackgroundResource(R.drawable.bg_unit_no_select);
                break;
            case 1:
                kgText.setTextColor(Color.parseColor(StringDecoder.decodeStaticFields("", "")));
                kgText.setBackgroundResource(R.drawable.bg_unit_select);
                lbText.setTextColor(Color.parseColor(StringDecoder.decodeStaticFields("", "")));
                lbText.setBackgroundResource(R.drawable.bg_unit_no_select);
                break;
        }
    }

    /**
     * Dates in the current year use fullDateFormat and others monthFormat; the next-month button
     * is disabled once selectedDate is after the current time.
     */
    private void updateMonthDisplay() {
        if (DateUtils.isSameYear(selectedDate.getTime(), System.currentTimeMillis())) {
            monthText.setText(fullDateFormat.format(selectedDate));
        } else {
            monthText.setText(monthFormat.format(selectedDate));
        }
        if (selectedDate.after(DateUtils.newWeekCalendar().getTime())) {
            nextMonthButton.setEnabled(false);
        } else {
            nextMonthButton.setEnabled(true);
        }
    }

    /**
     * Looks up the stored weight at the start of selectedDate's day, converts it when the unit is
     * not pounds and shows it with two decimals. Once the watcher is attached, this setText also
     * runs validation.
     */
    private void showStoredWeight() {
        double weight = WeightRecords.getWeightOnDate(context, DateUtils.getStartOfDayInZone(selectedDate.getTime()));
        if (!isPoundUnit()) {
            weight = com.cylalor.thirtydaylib.utils.UnitConverter.toKilograms(weight, 1);
        }
        weightInput.setText(UnitConverter.formatDecimal(2, weight));
    }

    /**
     * Both branches return through fromDisplayWeight for the current unit, so callers get the same
     * scale whichever path is taken.
     */
    private double getWeightValue() {
        String unformattedNewText = weightInput.getText().toString().trim();
        if (previousText.compareTo(unformattedNewText) == 0) {
            return units.UnitConverter.fromDisplayWeight(weight, unit);
        } else {
            return parseWeight(unformattedNewText);
        }
    }

    /**
     * Removes two resource strings from the text and swaps blank input for the decoded string
     * before parsing; a NumberFormatException is printed and 0 is returned.
     */
    private double parseWeight(String unformattedNewText) {
        double parsedWeight = 0;
        try {
            unformattedNewText = unformattedNewText.replace(context.getString(2131821048), "").replace(context.getString(2131821049), "").trim();
            if (unformattedNewText.equals("") || unformattedNewText.equals(StringDecoder.decodeStaticFields("", ""))) {
                unformattedNewText = StringDecoder.decodeStaticFields("", "");
            }
            double currentWeight = Double.parseDouble(unformattedNewText);

            return units.UnitConverter.fromDisplayWeight(currentWeight, unit);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return parsedWeight;
    }

    /**
     * Sets or clears the error, refreshes the save label and enables the positive button when
     * present; returns false only when the value is out of range.
     */
    private boolean validateWeight(double weight) {
        boolean result = true;
        if (isWeightOutOfRange(weight)) {
            weightInputLayout.setError(getContext().getString(2131820955));
            updateSaveButton();
            weightInput.requestFocus();
            result = false;
        } else {
            weightInputLayout.setError("");
            updateSaveButton();
            result = true;
        }
        if (saveButton != null) {
            saveButton.setEnabled(result);
        }
        return result;
    }
    private boolean isPoundUnit() {
        return unit == 0;
    }
}
