/*
 * Shows a hip-measurement ruler in metric or imperial units as one page of a guide flow, then
 * opens GuideBodyShopActivity. initLogic adds the activity to ActivityStack, reads the stored unit
 * and value through loadSettings, and wires the buttons, the ruler and the unit toggle. The fields
 * unit and value are shared by every handler. loadSettings, selectMetric and selectImperial set
 * them and redraw through updateRuler, the ruler listener writes each pick back, and saveValue
 * stores value through getDisplayValue. loadSettings runs again on each onResume, so stored values
 * replace what is on screen.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import app.base.BaseViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.UnitConverter;

import guide.binding.HipCircumferenceGuideBinding;

import java.math.BigDecimal;
import java.util.Locale;

import kotlin.Unit;

import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import loseweight.weightloss.buttlegsworkout.views.RulerView;
import loseweight.weightloss.buttlegsworkout.views.SelectUnitView;

import app.calendar2.VibrationHelper;
import app.calendar2.SettingsPrefs;

import strings.StringDecoder;
import locale.AppContext;
import kotlin.math.MathKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

public final class GuideHipCircumferenceActivity extends ToolbarActivity<BaseViewModel, HipCircumferenceGuideBinding> {

    public static final Companion Companion = new Companion(null);
    /**
     * Read by the ruler listener, updateRuler and getDisplayValue to pick the scale and
     * conversion. onSaveInstanceState writes it with SettingsPrefs.setSubLevel, and loadSettings
     * reads it back with getSubLevel.
     */
    private int unit; // 0: metric, 1: imperial
    /**
     * In metric this holds the ruler value as is. In imperial the ruler listener stores feet times
     * 12 plus inches. A stored zero counts as unset when loaded.
     */
    private float value;

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Starts the page with no extras, because the page reads all its state from SettingsPrefs.
         */
        public final void start(Context context) {
            context.startActivity(new Intent(context, GuideHipCircumferenceActivity.class));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_hip_circumference;
    }

    @Override
    public int getProgress() {
        // Constant handed to the ToolbarActivity base for this page; user input never changes it.
        return 6;
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public HipCircumferenceGuideBinding createBinding() {
        HipCircumferenceGuideBinding inflate = HipCircumferenceGuideBinding.inflate(getLayoutInflater());
        return inflate;
    }

    @Override
    public void initLogic() {
        ActivityStack.getInstance().add(this);
        // The ruler is ranged from stored values here, before the change listener below is
        // attached.
        loadSettings();

        HipCircumferenceGuideBinding binding = getBinding();
        if (binding != null) {
            // Continue and both skip controls all end in reportPage. Only Continue passes false,
            // and only that saves the value.
            binding.btnNext.setOnClickListener(this::onContinueClick);

            View skipButton = getToolbarRightTitle();
            if (skipButton != null) {
                skipButton.setOnClickListener(this::onToolbarSkipClick);
            }

            HipCircumferenceGuideBinding binding2 = getBinding();
            if (binding2 != null) {
                View tvNoAnswer = binding2.tvNoAnswer;
                if (tvNoAnswer != null) {
                    tvNoAnswer.setOnClickListener(this::onSkipClick);
                }
            }

            // Each ruler move vibrates and updates the text. The value is stored only when
            // rangeChanged is false, so a range reset redraws the text without overwriting value.
            binding.rulerView.setOnValueChangeListener(new RulerView.ValueChangeListener() {
                @Override
                public void onValueChanged(float value, boolean rangeChanged) {
                    VibrationHelper.vibrateBriefly(GuideHipCircumferenceActivity.this);
                    if (unit == 1) {
                        // updateRuler places whole step n at 1.3 + (n-15)*0.083, so this recovers
                        // n, and multiplying by 0.083 gives feet. Example: ruler value 3.0 gives
                        // 1.7/0.083 + 15 ≈ 35.48, and times 0.083 that is ≈ 2.945.
                        float inch = (value - 1.3f) / 0.083f + 15.0f;
                        inch *= 0.083f;
                        // Whole feet go to tvValue and the fraction becomes inches, so 2.945
                        // splits into 2 and round(0.945*12) = 11.
                        int div = (int) inch;
                        int remain = MathKt.roundToInt((inch - div) * 12);
                        // Rounding can reach 12 inches. A fraction of 0.96 gives round(11.52) =
                        // 12, which carries into the next foot as 3 and 0 instead of showing 2 and
                        // 12.
                        if (remain == 12) {
                            div += 1;
                            remain = 0;
                        }

                        binding.tvValue.setText(String.valueOf(div));
                        binding.tvValueIn.setText(String.valueOf(remain));
                        // Total inches are kept, e.g. 2 and 11 become 35.
                        GuideHipCircumferenceActivity.this.value = rangeChanged ? GuideHipCircumferenceActivity.this.value : div * 12.0f + remain;
                    } else {
                        // The shown number is rounded to the nearest whole, but value keeps the
                        // unrounded ruler reading.
                        binding.tvValue.setText(String.valueOf(MathKt.roundToInt(value)));
                        GuideHipCircumferenceActivity.this.value = rangeChanged ? GuideHipCircumferenceActivity.this.value : value;
                    }
                }
            });

            // The toggle reports a Boolean: true leads to selectMetric, false to selectImperial.
            binding.unitContainer.setCallback(new Function1() {
                @Override
                public Object invoke(Object obj) {
                    invoke(((Boolean) obj).booleanValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(boolean checked) {
                    // It acts only when the reported option differs from the current unit, so
                    // reporting the active option again does not convert value a second time.
                    if (checked && unit == 1) {
                        selectMetric();
                    } else if (!checked && unit == 0) {
                        selectImperial();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading settings on resume puts the ruler back at the last stored unit and value.
        loadSettings();
    }

    private void loadSettings() {
        // When the flag under this key is false or missing, the unit is chosen from the app
        // locale's country and written with setPhase. Otherwise it comes from getSubLevel, which
        // onSaveInstanceState writes.
        if (!SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false)) {
            String country = AppContext.INSTANCE.getLocale().getCountry();
            Locale locale = Locale.getDefault();
            String countryLower = country.toLowerCase(locale);
            boolean imperial;
            // The hashCode switch followed by equals matches the lowercased country against a
            // fixed set. Any other country, or a matching hash with a different string, leaves
            // imperial false, which means metric.
            switch (countryLower.hashCode()) {
                case 3124:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3166:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3291:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3331:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3356:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3365:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3455:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3500:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3532:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                case 3742:
                    imperial = countryLower.equals(StringDecoder.decode("", ""));
                    break;
                default:
                    imperial = false;
                    break;
            }
            if (imperial) {
                SettingsPrefs.setPhase(this, 1);
                unit = 1;
            } else {
                SettingsPrefs.setPhase(this, 0);
                unit = 0;
            }
        } else {
            this.unit = SettingsPrefs.getSubLevel(this);
        }

        // A stored zero means no value yet and is replaced by 90.
        this.value = SettingsPrefs.getOffset(this);
        if (this.value == 0.0f) {
            this.value = 90.0f;
        }

        // In imperial the loaded value passes through UnitConverter.toMeters before the ruler uses
        // it, and the toggle moves to its right option. In metric the value is used as loaded and
        // the left option is shown.
        if (unit == 1) {
            this.value = (float) UnitConverter.toMeters(this.value, 4);
            HipCircumferenceGuideBinding binding = getBinding();
            if (binding != null) {
                SelectUnitView unitContainer = binding.unitContainer;
                if (unitContainer != null) {
                    unitContainer.selectRightOption();
                }
            }
        } else {
            HipCircumferenceGuideBinding binding = getBinding();
            if (binding != null) {
                SelectUnitView unitContainer = binding.unitContainer;
                if (unitContainer != null) {
                    unitContainer.selectLeftOption();
                }
            }
        }

        updateRuler(unit, value);
    }

    /**
     * Moves the toggle, sets unit, then passes value through UnitConverter.fromMeters. updateRuler
     * comes last because it is given the new unit and value.
     */
    private void selectMetric() {
        HipCircumferenceGuideBinding binding = getBinding();
        if (binding != null) {
            SelectUnitView unitContainer = binding.unitContainer;
            if (unitContainer != null) {
                unitContainer.selectLeftOption();
            }
        }
        this.unit = 0;
        this.value = (float) UnitConverter.fromMeters(this.value, 4);
        updateRuler(this.unit, this.value);
    }

    /**
     * Mirrors selectMetric: right option, unit 1, and value passed through UnitConverter.toMeters
     * before the ruler is redrawn.
     */
    private void selectImperial() {
        HipCircumferenceGuideBinding binding = getBinding();
        if (binding != null) {
            SelectUnitView unitContainer = binding.unitContainer;
            if (unitContainer != null) {
                unitContainer.selectRightOption();
            }
        }
        this.unit = 1;
        this.value = (float) UnitConverter.toMeters(this.value, 4);
        updateRuler(this.unit, this.value);
    }

    /**
     * Reconfigures the ruler and labels for the given unit and value. Imperial shows two number
     * and label pairs; metric hides the second pair.
     */
    private void updateRuler(int unit, float value) {
        HipCircumferenceGuideBinding binding = getBinding();
        if (binding != null) {
            String unitText;
            if (unit == 1) {
                // Both numbers start empty in imperial. This method never fills them; only the
                // ruler listener writes them.
                binding.tvValue.setText("");
                binding.tvValueIn.setText("");

                RulerView ruler = binding.rulerView;
                // The start position inverts the listener's mapping. value rounded to whole n
                // gives (n-15)*0.083 + 1.3, so 35 gives 1.3 + 20*0.083 = 2.96. The scale runs from
                // 1.3 to 6.6 in 0.083 steps.
                RulerView.setRangeDefault(
                    ruler,
                    (new BigDecimal(value).setScale(0, 4).intValue() - 15) * 0.083f + 1.3f,
                    1.3f,
                    6.6f,
                    0.083f,
                    12,
                    0.0f,
                    0.0f,
                    96,
                    null
                );

                // Unit labels are lowercased with the configuration locale before they are shown.
                unitText = getString(2131821199);
                Locale locale = getResources().getConfiguration().locale;
                unitText = unitText.toLowerCase(locale);
                binding.tvUnit.setText(unitText);
                binding.tvValueIn.setVisibility(View.VISIBLE);

                unitText = getString(2131820839);
                Locale locale2 = getResources().getConfiguration().locale;
                unitText = unitText.toLowerCase(locale2);
                binding.tvUnitIn.setText(unitText);
                binding.tvUnitIn.setVisibility(View.VISIBLE);
            } else {
                // The text shows value truncated, while the ruler starts at value rounded, on a 40
                // to 200 scale in steps of 1. So 89.6 shows 89 while the ruler sits at 90.
                binding.tvValue.setText(String.valueOf((int) value));

                RulerView ruler = binding.rulerView;
                RulerView.setRangeDefault(
                    ruler,
                    MathKt.roundToInt(value),
                    40.0f,
                    200.0f,
                    1.0f,
                    10,
                    0.0f,
                    0.0f,
                    96,
                    null
                );

                unitText = getString(2131820647);
                Locale locale3 = getResources().getConfiguration().locale;
                unitText = unitText.toLowerCase(locale3);
                binding.tvUnit.setText(unitText);
                // Hiding both inch views leaves a single metric number and label.
                binding.tvValueIn.setVisibility(View.GONE);
                binding.tvUnitIn.setVisibility(View.GONE);
            }
        }
    }

    private void onContinueClick(View view) {
        reportPage(false);
    }

    private void onToolbarSkipClick(View view) {
        reportPage(true);
    }

    private void onSkipClick(View view) {
        reportPage(true);
    }

    @Override
    public void reportPage(boolean skip) {
        super.reportPage(skip);
        if (!skip) {
            saveValue();
        }
        GuideBodyShopActivity.companion.start(this, 0);
    }

    private float getDisplayValue() {
        // In imperial, value passes through UnitConverter.fromMeters before it is stored; in
        // metric it is stored as is.
        return unit == 1 ? (float) UnitConverter.fromMeters(value, 4) : value;
    }

    private void saveValue() {
        SettingsPrefs.setOffset(this, getDisplayValue());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores value and unit each time state is saved, so the getSubLevel branch of
        // loadSettings later gets the last unit.
        super.onSaveInstanceState(outState);
        saveValue();
        SettingsPrefs.setSubLevel(this, unit);
    }

}
