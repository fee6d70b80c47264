/*
 * Shows the weight tab: a BMI view, a weight chart with current, change and monthly-average
 * figures, and an exercise chart. initData and refreshWithExercises load stored records through
 * WeightRecords and pass them to updateWeightViews. That method toggles the empty-state views,
 * fills the three figures and calls updateChartVisibility, which picks between the BMI view and
 * the calculate button. New weights arrive through onWeightSaved, height and weight through
 * onResult, and unit changes through onUnitChanged and onUnitChanged2; each stores the value and
 * reloads the weight chart with setChartData. The chart's data-change listener calls
 * updateWeightViews again, so the figures follow whatever the chart last loaded.
 */
package app.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.avo.module.WorkoutData;
import loseweight.weightloss.buttlegsworkout.resultpage.view.NewBMIView;
import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.UnitConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;
import loseweight.weightloss.buttlegsworkout.views.weightchart.ExerciseChartLayout;
import loseweight.weightloss.buttlegsworkout.views.weightchart.WeightChartLayout;
import loseweight.weightloss.buttlegsworkout.views.weightsetdialog.WeightSetDialog;

import app.calendar2.SettingsPrefs;
import app.calendar2.WorkoutUtils;
import app.prefs.WeightRecords;
import app.ui.base.BaseFragment;
import app.weightheight.WeightHeightDialog;
import fitness.model.StatsRecord;
import guard.first.SignatureGuardFirst;
import strings.StringDecoder;
import startup.StartupInit;
import workout.ExerciseRecord;

public class WeightFragment extends BaseFragment implements WeightHeightDialog.Listener,
        WeightSetDialog.WeightDialogCallback, View.OnClickListener {
    public static final String TAG = StringDecoder.decode("", "");

    private NewBMIView bmiView;
    private TextView heightEdit;
    private View bmiCalcButton;

    private WeightChartLayout weightChart;
    private ExerciseChartLayout exerciseChart;
    private ImageView addWeightIcon;
    private TextView weightButtonText;
    private View weightButtonView;
    private ConstraintLayout weightInfoLayout;
    private TextView currentNumText;
    private TextView calNumText;
    private TextView averageNumText;
    private TextView weightUnitText;

    /**
     * True only when attached, a height of at least 0.001 is stored, the chart view exists and at
     * least one record loads; otherwise the calculate button is shown instead of the BMI view.
     */
    private boolean hasWeightRecords() {
        if (!isAdded()) {
            return false;
        }

        double height = SettingsPrefs.getHeight(getActivity());
        if (Double.compare(height, 0.001) < 0) {
            return false;
        }
        if (weightChart == null) {
            return false;
        }
        List<StatsRecord> records = WeightRecords.loadRecords(getContext());

        return records != null && records.size() > 0;
    }

    /**
     * Exactly one of the height text and the calculate button gets this fragment as click
     * listener; onClick sends both to the height dialog.
     */
    private void updateChartVisibility() {
        View clickTarget;
        if (hasWeightRecords()) {
            heightEdit.setVisibility(View.VISIBLE);
            bmiCalcButton.setVisibility(View.GONE);
            bmiView.setVisibility(View.VISIBLE);
            clickTarget = heightEdit;
        } else {
            heightEdit.setVisibility(View.INVISIBLE);
            bmiCalcButton.setVisibility(View.VISIBLE);
            bmiView.setVisibility(View.GONE);
            clickTarget = bmiCalcButton;
        }
        clickTarget.setOnClickListener(this);
    }

    /**
     * Shows the chart, the add icon and the figures panel when there are records, otherwise the
     * add-weight button; then fills the figures and rechecks BMI visibility.
     */
    private void updateWeightViews(List<? extends StatsRecord> records) {
        //gone or visible
        if (records != null && records.size() > 0) {
            weightButtonText.setVisibility(View.GONE);
            weightButtonView.setVisibility(View.GONE);
            addWeightIcon.setVisibility(View.VISIBLE);
            weightChart.setVisibility(View.VISIBLE);
            weightInfoLayout.setVisibility(View.VISIBLE);
        } else {
            weightButtonText.setVisibility(View.VISIBLE);
            weightButtonView.setVisibility(View.VISIBLE);
            addWeightIcon.setVisibility(View.GONE);
            weightChart.setVisibility(View.GONE);
            weightInfoLayout.setVisibility(View.GONE);
        }

        // set data
        double currentNum = 0;
        try {
            if (records != null && !records.isEmpty()) {
                currentNum = records.get(records.size() - 1).calories;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The PreferenceHelper flag selects the unit: 0 labels the figures lb, any other value kg.
        int unit = PreferenceHelper.getFlag(getActivity());
        currentNumText.setText(formatWeight(unit, currentNum));
        calNumText.setText(calcChangeText(records));
        averageNumText.setText(calcAverageText(unit, records));
        weightUnitText.setText(StringDecoder.decode("", "")
                + getString(unit == 0 ? R.string.lb : R.string.kg) + StringDecoder.decode("", ""));

        updateChartVisibility();
    }

    /**
     * Averages the calories values of records timed at or after midnight on the first day of the
     * current month, e.g. 60 and 62 give 61, and formats it like the current figure; no record in
     * range gives the decoded placeholder.
     */
    private String calcAverageText(int unit, List<? extends StatsRecord> records) {
        if (records == null || records.size() <= 0) {
            return StringDecoder.decode("", "");
        }

        double currMonthWeight = 0;
        int count = 0;
        // first day of this month, at midnight
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long firstDayOfMonth = c.getTimeInMillis();

        for (StatsRecord record : records) {
            if (record.time >= firstDayOfMonth) {
                currMonthWeight += record.calories;
                count++;
            }
        }
        if (count <= 0) {
            return StringDecoder.decode("", "");
        }
        return formatWeight(unit, currMonthWeight / count);
    }

    private String calcChangeText(List<? extends StatsRecord> records) {
        if (!isAdded() || records == null || records.size() <= 0) {
            return StringDecoder.decode("", "");
        }

        // Collects records from the start of the day one calendar month ago; with two or more, the
        // change is latest minus earliest after sorting by time.
        Calendar c = Calendar.getInstance();
        // a month ago
        c.add(Calendar.MONTH, -1);
        long time = DateUtils.getStartOfDayInZone(c.getTimeInMillis());
        // whole recent month
        List<StatsRecord> recentRecords = new ArrayList<>();
        for (StatsRecord record : records) {
            if (record.time >= time) {
                recentRecords.add(record);
            }
        }

        StatsRecord min = null;
        StatsRecord max = null;
        if (recentRecords.size() == 0) {
            return StringDecoder.decode("", "");
        } else if (recentRecords.size() == 1) {
            StatsRecord firstRecord = recentRecords.get(0);
            if (records.size() > 1) {
                int index = 0;
                for (int i = 0; i < records.size(); i++) {
                    StatsRecord record = records.get(i);
                    if (firstRecord != null && record != null) {
                        if (firstRecord.time == record.time) {
                            // index ends one below the last position whose time matches; a match
                            // at position 0 gives -1 and no change text, while a match at position
                            // 2 compares against records[1].
                            index = i - 1;
                        }
                    }
                }

                if (index != -1) {
                    min = records.get(index);
                    max = firstRecord;
                }
            }
        } else {

            // sort by time
            Collections.sort(recentRecords, new TimeComparator());
            min = recentRecords.get(0);
            max = recentRecords.get(recentRecords.size() - 1);
        }

        if (min == null || max == null) {
            return StringDecoder.decode("", "");
        }
        // The difference goes through toKilograms with the unit flag and is rounded to one
        // decimal; a positive rounded value gets the decoded prefix, and a decoded substring in
        // the result is replaced.
        double weight = UnitConverter.toKilograms(
                (max.calories - min.calories), PreferenceHelper.getFlag(getActivity()));
        double rounded = 0;
        try {
            rounded = Double.parseDouble(UnitConverter.formatDecimal(1, weight));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String value = (rounded > 0 ? StringDecoder.decode("", "") : "") + UnitConverter.formatDecimal(1, weight);
        return value != null ? value.replace(StringDecoder.decode("", ""),
                StringDecoder.decode("", "")) : value;
    }

    /**
     * Returns an empty string when detached; otherwise converts through toKilograms with the unit
     * flag and keeps one decimal.
     */
    private String formatWeight(int unit, double weight) {
        if (!isAdded()) {
            return "";
        }
        return UnitConverter.formatDecimal(1, UnitConverter.toKilograms(weight, unit));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        SignatureGuardFirst.verify(context);
        StartupInit.init(context);
    }

    @Override
    public void onDestroy() {
        if (weightChart != null) {
            // Cancels the chart's load before the fragment is destroyed.
            weightChart.cancelLoad();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initViews() {
        bmiView = (NewBMIView) getViewById(R.id.bmiView);
        heightEdit = (TextView) getViewById(R.id.tvEditHeight);
        bmiCalcButton = getViewById(R.id.btnCalBmi);
        weightChart = (WeightChartLayout) getViewById(R.id.weightChartLayout);
        exerciseChart = (ExerciseChartLayout) getViewById(R.id.exercise_chart);
        addWeightIcon = (ImageView) getViewById(R.id.add_weight_iv);
        weightButtonText = (TextView) getViewById(R.id.btnWeight_tv);
        weightButtonView = getViewById(R.id.btnWeight_view);
        weightInfoLayout = (ConstraintLayout) getViewById(R.id.weight_info_cl);
        currentNumText = (TextView) getViewById(R.id.current_num_tv);
        calNumText = (TextView) getViewById(R.id.cal_num_tv);
        averageNumText = (TextView) getViewById(R.id.average_num_tv);
        weightUnitText = (TextView) getViewById(R.id.weight_unit_tv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_weight;
    }

    @Override
    public void initData() {
        // Visibility and BMI are set before the records load; the listener below keeps the figures
        // in step with later chart data changes.
        updateChartVisibility();
        refreshBmi();

        // init chart
        updateWeightViews(WeightRecords.loadRecords(getContext()));

        weightChart.setWeightChartDataChangeListener(new WeightChartLayout.WeightDataChangeListener() {
            @Override
            public void onWeightDataChanged(List<? extends StatsRecord> records) {
                updateWeightViews(records);
            }
        });

        // Sets the BMI view's colour bar to 6 dp.
        bmiView.setColorRectHeightDp(6f);
        weightButtonView.setOnClickListener(this);
        addWeightIcon.setOnClickListener(this);
    }

    @Override
    public void cancel() {
        // The callback reloads the weight chart with 0L.
        weightChart.setChartData(0L);
    }

    @Override
    public void onWeightSaved(StatsRecord record) {
        // Bails out when detached, so a callback arriving after the fragment left does nothing.
        if (!isAdded()) {
            return;
        }

        long time = record.time;
        // The record's calories value goes through toPounds with flag 1 before saving; a positive
        // result also becomes the stored profile weight.
        double weight = UnitConverter.toPounds(record.calories, 1);
        // save or update the weight record
        WeightRecords.saveOrUpdateRecord(getActivity(), time, weight);

        if (Double.compare(weight, 0) > 0) {
            SettingsPrefs.setWeight(getActivity(), (float) weight);
        }
        weightChart.setChartData(DateUtils.toLocalMillis(time));

        // isAdded is checked again after the chart reload, before the timestamp is stored and the
        // BMI refreshed.
        if (!isAdded()) {
            return;
        }

        SettingsPrefs.putLong2(getActivity(), StringDecoder.decode("", ""), System.currentTimeMillis());
        updateChartVisibility();
        refreshBmi();
    }

    @Override
    public void onUnitChanged(int unit) {
        // Stores the unit through saveStartDay and reloads the chart with 0L so its figures use
        // it.
        PreferenceHelper.saveStartDay(getActivity(), unit);
        weightChart.setChartData(0L);
    }

    public List<ExerciseRecord> getExerciseChartData(Map<Long, WorkoutData> allWorkoutsForCalendar) {
        // Returns a new empty list when the exercise chart view is absent.
        return exerciseChart != null ? exerciseChart.collectDailyTotals(allWorkoutsForCalendar) : new ArrayList<>();
    }

    /**
     * Orders records by ascending time; a null on either side compares as equal.
     */
    class TimeComparator implements Comparator<StatsRecord> {
        @Override
        public int compare(StatsRecord statsRecord0, StatsRecord statsRecord1) {
            if (statsRecord0 != null && statsRecord1 != null) {
                return statsRecord0.time > statsRecord1.time ? 1 : (statsRecord0.time < statsRecord1.time ? -1 : 0);
            }
            return 0;
        }
    }


    /**
     * Only positive values are stored, and BMI and visibility update only when both are positive;
     * today's record is then written and the chart reloaded either way.
     */
    @Override
    public void onResult(int unit, double weight, double height) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        boolean hasWeight = false, hasHeight = false;
        if (Double.compare(weight, 0) > 0) {
            SettingsPrefs.setWeight(getActivity(), (float) weight);
            hasWeight = true;
        }
        if (Double.compare(height, 0) > 0) {
            SettingsPrefs.setHeight(getActivity(), (float) height);
            hasHeight = true;
        }
        if (hasWeight && hasHeight) {
            updateBmiView(weight, height);
            updateChartVisibility();
        }
        uploadWeightRecord();
        if (weightChart != null) {
            weightChart.setChartData(0L);
        }
    }

    /**
     * Hides the soft keyboard, then opens the weight-height dialog with the current unit flag,
     * weight and height and the given focus target; an IllegalStateException, such as showing
     * after state is saved, is printed and the dialog skipped.
     */
    private void showHeightDialog(int focusTarget) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(StringDecoder.decode("", ""));
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView().getWindowToken(), 0);

            WeightHeightDialog dialog = new WeightHeightDialog();
            dialog.setup(PreferenceHelper.getFlag(getActivity()), WorkoutUtils.getWeight(getActivity()),
                    WorkoutUtils.getHeight(getActivity()), this, 0);
            dialog.setFocusTarget(focusTarget);
            dialog.show(getActivity().getSupportFragmentManager(), StringDecoder.decode("", ""));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the stored weight and height under today's start of day through saveWeightIfNonZero
     * and returns its result.
     */
    private boolean uploadWeightRecord() {
        if (!isAdded() || getActivity() == null) {
            return false;
        }
        double weight = SettingsPrefs.getWeight(getActivity());
        double height = SettingsPrefs.getHeight(getActivity());
        long time = DateUtils.getStartOfDayInZone(System.currentTimeMillis());
        return WeightRecords.saveWeightIfNonZero(getActivity(), time, weight, height);
    }

    // Update BMI display
    private void refreshBmi() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // Uses the latest recorded weight with the stored height.
        double weight = WeightRecords.getLatestWeight(getActivity());
        double height = SettingsPrefs.getHeight(getActivity());
        updateBmiView(weight, height);
    }

    /**
     * BMI is kilograms over metres squared, with weight in pounds and height in centimetres; e.g.
     * 132.28 lb and 165 cm give 60.0 / (1.65 × 1.65) ≈ 22.0, while any non-positive input shows 0.
     */
    private void updateBmiView(double weightLb, double heightCm) {
        if (bmiView == null) {
            return;
        }
        float bmi = 0f;
        if (weightLb > 0 && heightCm > 0) {
            double kg = weightLb / 2.2046226218488;
            double m = heightCm / 100d;
            if (m == 0) {
                return;
            }
            bmi = (float) (kg / (m * m));
        }
        bmiView.setBMIValue(bmi);
    }

    /**
     * Redraws visibility, BMI, the figures, the weight chart from 0L and, when present, the
     * exercise chart with the given data.
     */
    public void refreshWithExercises(List<ExerciseRecord> exerciseData) {
        updateChartVisibility();
        refreshBmi();
        updateWeightViews(WeightRecords.loadRecords(getContext()));
        weightChart.setChartData(0L);
        if (exerciseChart != null) {
            exerciseChart.updateChart(0L, exerciseData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_weight_iv:
            case R.id.btnWeight_view:
                // The OnSaveListener body is empty, so follow-up happens through the callback
                // passed as this.
                WeightSetDialog setWeightDialog = new WeightSetDialog(getActivity(), this);
                setWeightDialog.setListener(new WeightSetDialog.OnSaveListener() {
                    @Override
                    public void onSaved() {

                    }
                });
                setWeightDialog.show();
                break;
            case R.id.btnCalBmi:
            case R.id.tvEditHeight:
                // Both height entry points open the dialog with focus target 1.
                showHeightDialog(1);
                break;
        }
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onUnitChanged2(int unit) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        PreferenceHelper.saveStartDay(getActivity(), unit);
        refreshBmi();
        weightChart.setChartData(0L);
    }
}
