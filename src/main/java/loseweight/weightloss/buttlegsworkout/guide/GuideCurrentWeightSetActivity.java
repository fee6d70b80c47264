/*
 * Onboarding screen where the user sets current body weight on a ruler in kilograms or pounds and
 * sees a live BMI computed from the stored height. initLogic first resolves the unit and starting
 * weight, choosing a locale-based default unit on first run and the saved mode after that, then
 * wires the ruler, the unit switch, the BMI info bubble and the next and skip actions. The fields
 * unit and weight hold the in-progress value in the current unit: unit switches convert weight in
 * place, and updateBmi reads both. Weight is persisted in pounds together with the unit mode, then
 * the hip circumference step is opened.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.DensityUtils;

import guide.binding.GuideWeightSetBinding;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

import locale.AppContext;

import loseweight.weightloss.buttlegsworkout.views.RulerView;
import loseweight.weightloss.buttlegsworkout.views.SelectUnitView;
import loseweight.weightloss.buttlegsworkout.views.bubble.BubbleDialog;
import loseweight.weightloss.buttlegsworkout.views.bubble.BubbleLayout;

import app.prefs.WeightRecords;

import strings.StringDecoder;

import com.cylalor.thirtydaylib.utils.UnitConverter;

import app.calendar2.SettingsPrefs;
import app.calendar2.VibrationHelper;

import app.base.BaseViewModel;

public final class GuideCurrentWeightSetActivity extends ToolbarActivity<BaseViewModel, GuideWeightSetBinding> {
    /**
     * Entry point: Companion.start(context) launches this screen with a plain explicit intent.
     */
    public static final Companion Companion = new Companion(null);
    // 1 = kg, 0 = lb
    private int unit;
    /**
     * Always expressed in the unit held by the unit field, so any change of unit must convert this
     * value at the same time.
     */
    private float weight;
    /**
     * Last computed BMI, rounded to one decimal; only updateBmi writes it.
     */
    private float bmi;
    /**
     * Stored height divided by 100, used as metres in the BMI formula.
     */
    private float heightM;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, GuideCurrentWeightSetActivity.class));
        }
    }

    /**
     * Receives the selector's choice as a boolean and converts only when the requested unit
     * differs from the current one, so tapping the already selected option never converts the
     * weight a second time.
     */
    public final class UnitChangeCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        UnitChangeCallback() {
            super(1);
        }

        public final void onUnitChanged(boolean isKg) {
            // For example, isKg true with unit 0 calls setKgUnit, while isKg true with unit 1 does
            // nothing.
            if (isKg && GuideCurrentWeightSetActivity.this.unit == 0) {
                GuideCurrentWeightSetActivity.this.setKgUnit();
            } else if (!isKg && GuideCurrentWeightSetActivity.this.unit == 1) {
                GuideCurrentWeightSetActivity.this.setLbUnit();
            }
        }

        @Override
        public Unit invoke(Boolean bool) {
            onUnitChanged(bool.booleanValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Next goes through reportPage(false), which saves before moving on.
     */
    private static final void onNextClick(GuideCurrentWeightSetActivity guideCurrentWeightSetActivity, View view) {
        guideCurrentWeightSetActivity.reportPage(false);
    }

    /**
     * Skip goes through reportPage(true), which moves on without saving.
     */
    private static final void onSkipClick(GuideCurrentWeightSetActivity guideCurrentWeightSetActivity, View view) {
        guideCurrentWeightSetActivity.reportPage(true);
    }

    private static final void onBmiInfoClick(GuideCurrentWeightSetActivity guideCurrentWeightSetActivity, View view) {
        guideCurrentWeightSetActivity.showBmiPopup();
    }

    /**
     * The conversion reads weight as pounds, so it must run before unit is flipped; the selector
     * and the ruler are then refreshed to match.
     */
    private final void setKgUnit() {
        this.weight = (float) UnitConverter.toKilograms(this.weight, 1);
        this.unit = 1;
        GuideWeightSetBinding binding = getBinding();
        SelectUnitView selectUnitView = binding == null ? null : binding.unitContainer;
        if (selectUnitView != null) {
            selectUnitView.selectLeftOption();
        }
        updateWeightView();
    }

    private final void setLbUnit() {
        // The kilogram value is rounded to one decimal before conversion, e.g. 60.04 gives 600.4,
        // rounds to 600, and 60.0 kg is what gets converted.
        this.weight = (float) UnitConverter.toPounds(MathKt.roundToInt(this.weight * 10) / 10.0f, 1);
        this.unit = 0;
        GuideWeightSetBinding binding = getBinding();
        SelectUnitView selectUnitView = binding == null ? null : binding.unitContainer;
        if (selectUnitView != null) {
            selectUnitView.selectRightOption();
        }
        updateWeightView();
    }

    // Weight in lb, rounded to two decimals
    private final float getWeightInLb() {
        // Pounds are used as they are and kilograms are converted; the result is rounded to two
        // decimals, e.g. 150.456 gives 15045.6, rounds to 15046, and returns 150.46.
        float value = this.unit == 0 ? this.weight : (float) UnitConverter.toPounds(this.weight, 1);
        return MathKt.roundToInt(value * 100) / 100.0f;
    }

    private final void showBmiPopup() {
        // The bubble's corner radii, arrow size, padding and radius are all given in dp and turned
        // into pixels for this screen's density.
        BubbleLayout bubbleLayout = new BubbleLayout(this);
        bubbleLayout.setBubbleColor(getResources().getColor(R.color.black_33));
        bubbleLayout.setArrowTopLeftRadius(DensityUtils.dpToPx(this, 1.0f));
        bubbleLayout.setArrowTopRightRadius(DensityUtils.dpToPx(this, 1.0f));
        bubbleLayout.setArrowDownLeftRadius(DensityUtils.dpToPx(this, 1.0f));
        bubbleLayout.setArrowDownRightRadius(DensityUtils.dpToPx(this, 1.0f));
        bubbleLayout.setLookLength(DensityUtils.dpToPx(this, 6.0f));
        bubbleLayout.setLookWidth(DensityUtils.dpToPx(this, 8.0f));
        bubbleLayout.setBubblePadding(DensityUtils.dpToPx(this, 14.0f));
        bubbleLayout.setBubbleRadius(DensityUtils.dpToPx(this, 12.0f));
        BubbleDialog bubbleDialog = new BubbleDialog(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.bmi_pop, null);
        BubbleDialog contentDialog = bubbleDialog.withContentView(contentView);
        GuideWeightSetBinding binding = getBinding();
        // Anchors the bmi_pop content to the info icon, full width with wrapped height, and lets a
        // touch outside close it; with no binding the anchor is null.
        Dialog dialog = contentDialog.setAnchorView(binding == null ? null : binding.iconTip).setLayout(-1, -2, DensityUtils.dpToPx(this, 35.0f)).setDefaultPosition().setOffsetY(DensityUtils.dpToPx(this, 2.0f)).setBubbleLayout(bubbleLayout).setTransparentBackground(true).setCanceledOnOutside(true);
        if (dialog != null) {
            dialog.show();
        }
    }

    private final void initUnitAndWeight() {
        // The first-run flag is written straight away, so the locale-based default is applied only
        // once and later launches read the saved mode instead.
        if (!SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false)) {
            SettingsPrefs.putBool(this, StringDecoder.decode("", ""), true);
            String country = AppContext.INSTANCE.getLocale().getCountry();
            String lowerCase = country.toLowerCase();
            // Branches on the hash of the lower-cased country code, then confirms with equals,
            // because different strings can share a hash; any code not matched leaves isLbCountry
            // false.
            int hashCode = lowerCase.hashCode();
            // Countries that start with lb as the weight unit
            boolean isLbCountry;
            if (hashCode == 3124) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3166) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3291) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3331) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3356) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3365) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3455) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3500) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3532) {
                isLbCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else {
                isLbCountry = hashCode == 3742 && lowerCase.equals(StringDecoder.decode("", ""));
            }
            if (isLbCountry) {
                // The chosen default is recorded through setPhase: 1 for the pound branch, 0 for
                // the kilogram branch.
                SettingsPrefs.setPhase(this, 1);
                this.unit = 0;
            } else {
                SettingsPrefs.setPhase(this, 0);
                this.unit = 1;
            }
        } else {
            this.unit = SettingsPrefs.getMode(this);
        }
        // saveData stores the weight in pounds, so the stored value is used directly for lb and
        // converted only when the unit is kg.
        float weight = SettingsPrefs.getWeight(this);
        this.weight = weight;
        if (this.unit == 1) {
            this.weight = (float) UnitConverter.toKilograms(weight, 1);
            GuideWeightSetBinding binding = getBinding();
            SelectUnitView selectUnitView = binding == null ? null : binding.unitContainer;
            if (selectUnitView != null) {
                selectUnitView.selectLeftOption();
            }
        } else {
            GuideWeightSetBinding binding2 = getBinding();
            SelectUnitView selectUnitView2 = binding2 == null ? null : binding2.unitContainer;
            if (selectUnitView2 != null) {
                selectUnitView2.selectRightOption();
            }
        }
        updateWeightView();
    }

    /**
     * Redraws the ruler and the labels from weight rounded to one decimal, e.g. 68.27 gives 682.7,
     * rounds to 683, and shows 68.3; nothing happens before the binding exists.
     */
    private final void updateWeightView() {
        GuideWeightSetBinding binding = getBinding();
        if (binding != null) {
            float shownWeight = MathKt.roundToInt(this.weight * 10);
            if (this.unit == 1) {
                shownWeight /= 10.0f;
                RulerView rulerView = binding.weightRuler;
                // The kilogram ruler spans 20 to 250 in steps of 0.1, and the pound ruler below
                // spans 44 to 551 with the same step.
                RulerView.setRangeDefault(rulerView, shownWeight, 20.0f, 250.0f, 0.1f, 0, 0.0f, 0.0f, 112, null);
                Locale locale = getResources().getConfiguration().locale;
                String string = getString(R.string.kg);
                // The unit label is lower-cased with the configuration locale so it follows the
                // device language rules.
                String lowerCase = string.toLowerCase(locale);
                binding.tvUnit.setText(lowerCase);
            } else {
                shownWeight /= 10.0f;
                RulerView rulerView2 = binding.weightRuler;
                RulerView.setRangeDefault(rulerView2, shownWeight, 44.0f, 551.0f, 0.1f, 0, 0.0f, 0.0f, 112, null);
                Locale locale2 = getResources().getConfiguration().locale;
                String string2 = getString(R.string.lb);
                String lowerCase2 = string2.toLowerCase(locale2);
                binding.tvUnit.setText(lowerCase2);
            }
            binding.tvValue.setText(String.valueOf(shownWeight));
        }
    }

    private final void saveData() {
        // The weight is always stored in pounds, whatever the current unit, alongside the mode
        // that says how to show it.
        SettingsPrefs.setWeight(this, getWeightInLb());
        SettingsPrefs.setMode(this, this.unit);
        long startOfDayInZone = DateUtils.getStartOfDayInZone(System.currentTimeMillis());
        float height = SettingsPrefs.getHeight(this);
        // Adds an entry keyed by the start of today, with weight in pounds and stored height both
        // rounded to two decimals.
        WeightRecords.saveWeightIfNonZero(this, startOfDayInZone, MathKt.roundToInt(getWeightInLb() * 100) / 100.0d, MathKt.roundToInt(height * 100) / 100.0d);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_weight_set_new;
    }

    @Override
    public void initLogic() {
        // Registers this screen in the shared ActivityStack.
        ActivityStack.getInstance().add(this);
        // Unit and weight must be resolved first, because the ruler setup and the updateBmi call
        // at the end read them.
        initUnitAndWeight();
        final GuideWeightSetBinding binding = getBinding();
        if (binding != null) {
            binding.btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GuideCurrentWeightSetActivity.onNextClick(GuideCurrentWeightSetActivity.this, view);
                }
            });
            View skipView = getToolbarRightTitle();
            if (skipView != null) {
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GuideCurrentWeightSetActivity.onSkipClick(GuideCurrentWeightSetActivity.this, view);
                    }
                });
            }
            binding.iconTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GuideCurrentWeightSetActivity.onBmiInfoClick(GuideCurrentWeightSetActivity.this, view);
                }
            });
            // Each ruler move vibrates briefly and shows the raw value; when rangeChanged is true
            // the existing weight is kept instead of taking the value, and the BMI is recomputed
            // either way.
            binding.weightRuler.setOnValueChangeListener(new RulerView.ValueChangeListener() {
                @Override
                public void onValueChanged(float value, boolean rangeChanged) {
                    float newWeight;
                    VibrationHelper.vibrateBriefly(GuideCurrentWeightSetActivity.this);
                    binding.tvValue.setText(String.valueOf(value));
                    GuideCurrentWeightSetActivity guideCurrentWeightSetActivity = GuideCurrentWeightSetActivity.this;
                    if (rangeChanged) {
                        newWeight = guideCurrentWeightSetActivity.weight;
                    } else {
                        newWeight = value;
                    }
                    guideCurrentWeightSetActivity.weight = newWeight;
                    GuideCurrentWeightSetActivity.this.updateBmi();
                }
            });
            binding.unitContainer.setCallback(new UnitChangeCallback());
        }
        // Shows the BMI for the starting weight before the user touches the ruler.
        updateBmi();
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public int getProgress() {
        // Fixed step number for this screen in the onboarding progress shown by the base toolbar.
        return 5;
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void reportPage(boolean skip) {
        // The base class receives the skip flag first; saving happens only on next, and both paths
        // open the hip circumference screen.
        super.reportPage(skip);
        if (!skip) {
            saveData();
        }
        GuideHipCircumferenceActivity.Companion.start(this);
    }

    @Override
    public GuideWeightSetBinding createBinding() {
        GuideWeightSetBinding inflate = GuideWeightSetBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once a weight is loaded and the saved mode differs from the current unit; unit
        // 1 switches to pounds and unit 0 to kilograms.
        if (!(this.weight == 0.0f) && this.unit != SettingsPrefs.getMode(this)) {
            if (this.unit == 1) {
                setLbUnit();
            } else {
                setKgUnit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saving here keeps the current weight and mode even when the user leaves without pressing
        // next.
        saveData();
    }

    /**
     * Works in kilograms, converting first when the unit is pounds; BMI is kg divided by metres
     * squared, rounded to one decimal, e.g. 70 kg at height 175 gives 70 / 3.0625 = 22.857, rounds
     * to 22.9, which is in the normal band.
     */
    public final void updateBmi() {
        float height = SettingsPrefs.getHeight(this);
        this.heightM = height / 100.0f;
        float weightKg = this.weight;
        if (this.unit != 1) {
            weightKg = (float) UnitConverter.toKilograms(weightKg, 1);
        }
        this.bmi = weightKg / ((this.heightM * this.heightM) * 1.0f);
        this.bmi = MathKt.roundToInt(this.bmi * 10) / 10.0f;
        GuideWeightSetBinding binding = getBinding();
        TextView textView = null;
        TextView textView2 = binding == null ? null : binding.bmiText;
        if (textView2 != null) {
            textView2.setText(String.valueOf(this.bmi));
        }
        // Bands are BMI up to 18.4, up to 24.9, below 29.9, and anything else, so a BMI of exactly
        // 29.9 falls into the last band.
        int textRes = this.bmi <= 18.4 ? R.string.slimmer : this.bmi <= 24.9 ? R.string.normal : this.bmi < 29.9 ? R.string.bigger : R.string.obesity;
        // Uses the same thresholds as the text choice above, so the description and the BMI colour
        // always agree.
        int colorRes = this.bmi <= 18.4 ? R.color.blue_1863E1 : this.bmi <= 24.9 ? R.color.color_4c943B : this.bmi < 29.9 ? R.color.color_FD912E : R.color.color_FF3002;
        GuideWeightSetBinding binding2 = getBinding();
        TextView textView3 = binding2 == null ? null : binding2.desTv;
        if (textView3 != null) {
            textView3.setText(getString(textRes));
        }
        GuideWeightSetBinding binding3 = getBinding();
        if (binding3 != null) {
            textView = binding3.bmiText;
        }
        if (textView != null) {
            textView.setTextColor(ResourcesCompat.getColor(getResources(), colorRes, null));
        }
    }
}
