/*
 * Lets the user pick a height on a ruler in centimetres (unit mode 0) or feet and inches (unit
 * mode 3), saves it to SettingsPrefs and then opens GuideCurrentWeightSetActivity. loadSavedHeight
 * chooses the mode and the starting value, and both initLogic and onResume call it. updateDisplay
 * sets up the ruler and labels for a mode. The unit switch and the ruler listener change the
 * shared fields unitMode and heightValue through static helpers, and saveHeight reads them back
 * through getCurrentHeight. In mode 3 the ruler listener stores a total inch count, and
 * UnitConverter converts between that count and the saved value.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import guide.binding.GuideHeightBinding;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.UnitConverter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import locale.AppContext;

import loseweight.weightloss.buttlegsworkout.views.RulerView;
import loseweight.weightloss.buttlegsworkout.views.SelectUnitView;

import app.base.BaseViewModel;

import app.prefs.WeightRecords;

import strings.StringDecoder;

import app.calendar2.SettingsPrefs;
import app.calendar2.VibrationHelper;
import app.calendar2.ViewUtils;

import java.math.BigDecimal;
import java.util.Locale;

public final class GuideNewHeightActivity extends ToolbarActivity<BaseViewModel, GuideHeightBinding> {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Plain launch with no extras, because the screen reads its starting state from
         * SettingsPrefs.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            context.startActivity(new Intent(context, GuideNewHeightActivity.class));
        }
    }

    /**
     * Set to 0 or 3 here, or to the stored level in loadSavedHeight. updateDisplay draws any value
     * other than 3 as centimetres.
     */
    private int unitMode;
    /**
     * Height in the active mode's units: the raw ruler value in centimetre mode, or the listener's
     * total inch count in mode 3 (65 for 5 ft 5 in).
     */
    private float heightValue;

    /**
     * These static accessors let the anonymous listeners in initLogic reach the private methods
     * and fields.
     */
    public static final void access$switchToCentimeters(GuideNewHeightActivity guideNewHeightActivity) {
        guideNewHeightActivity.switchToCentimeters();
    }

    public static final void access$switchToFeetInches(GuideNewHeightActivity guideNewHeightActivity) {
        guideNewHeightActivity.switchToFeetInches();
    }

    public static final float access$getHeightValue$p(GuideNewHeightActivity guideNewHeightActivity) {
        return guideNewHeightActivity.heightValue;
    }

    public static final int access$getUnitMode$p(GuideNewHeightActivity guideNewHeightActivity) {
        return guideNewHeightActivity.unitMode;
    }

    public static final void access$setHeightValue$p(GuideNewHeightActivity guideNewHeightActivity, float f) {
        guideNewHeightActivity.heightValue = f;
    }

    /**
     * Selects the left option, sets mode 0, converts the held value with UnitConverter.fromMeters
     * and then redraws, so heightValue and unitMode change together.
     */
    private final void switchToCentimeters() {
        SelectUnitView selectUnitView;
        GuideHeightBinding binding = getBinding();
        if (binding != null && (selectUnitView = binding.unitContainer) != null) {
            selectUnitView.selectLeftOption();
        }
        this.unitMode = 0;
        float meters = (float) UnitConverter.fromMeters(this.heightValue, 3);
        this.heightValue = meters;
        updateDisplay(this.unitMode, meters);
    }

    /**
     * Mirrors switchToCentimeters: selects the right option, sets mode 3, converts the value with
     * UnitConverter.toMeters and then redraws.
     */
    private final void switchToFeetInches() {
        SelectUnitView selectUnitView;
        GuideHeightBinding binding = getBinding();
        if (binding != null && (selectUnitView = binding.unitContainer) != null) {
            selectUnitView.selectRightOption();
        }
        this.unitMode = 3;
        float meters = (float) UnitConverter.toMeters(this.heightValue, 3);
        this.heightValue = meters;
        updateDisplay(this.unitMode, meters);
    }

    /**
     * This is the value handed to SettingsPrefs and WeightRecords. Mode 3 converts the held inch
     * count with fromMeters, the inverse of the toMeters call that loadSavedHeight applies on
     * reading. Other modes store heightValue unchanged.
     */
    private final float getCurrentHeight() {
        return this.unitMode == 3 ? (float) UnitConverter.fromMeters(this.heightValue, 3) : this.heightValue;
    }

    private final void loadSavedHeight() {
        int mode;
        // When this flag is set, the unit mode that saveHeight stored through setLevel is used.
        // Otherwise the device country picks a default.
        if (SettingsPrefs.getBool(this, StringDecoder.decode("", ""), false)) {
            mode = SettingsPrefs.getLevel(this);
        } else {
            String country = AppContext.INSTANCE.getLocale().getCountry();
            Intrinsics.checkNotNullExpressionValue(country, StringDecoder.decode("", ""));
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, StringDecoder.decode("", ""));
            String lowerCase = country.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecoder.decode("", ""));
            // Default units depend on the device country
            int hashCode = lowerCase.hashCode();
            // The hash switch only narrows the candidates, and equals confirms the match because
            // different strings can share a hash code. Ten country codes lead to feet and inches.
            boolean matchesCountry;
            if (hashCode == 3124) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3166) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3291) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3331) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3356) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3365) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3455) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3500) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3532) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else if (hashCode == 3742) {
                matchesCountry = lowerCase.equals(StringDecoder.decode("", ""));
            } else {
                matchesCountry = false;
            }
            // Besides choosing the mode, the country result writes phase 1 or 0 to SettingsPrefs.
            if (matchesCountry) {
                SettingsPrefs.setPhase(this, 1);
                mode = 3;
            } else {
                SettingsPrefs.setPhase(this, 0);
                mode = 0;
            }
        }
        this.unitMode = mode;
        this.heightValue = SettingsPrefs.getHeight(this);
        // A stored 0 is treated as no height, so 165 is used, which lies inside the centimetre
        // ruler's 100 to 230 range.
        if (this.heightValue == 0.0f) {
            this.heightValue = 165.0f;
        }
        // Mode 3 converts the stored value into the ruler's inch count before drawing. Both
        // branches set the unit selector to match the mode.
        if (this.unitMode == 3) {
            this.heightValue = (float) UnitConverter.toMeters(this.heightValue, 3);
            GuideHeightBinding binding = getBinding();
            if (binding != null) {
                SelectUnitView selectUnitView = binding.unitContainer;
                if (selectUnitView != null) {
                    selectUnitView.selectRightOption();
                }
            }
        } else {
            GuideHeightBinding binding = getBinding();
            if (binding != null) {
                SelectUnitView selectUnitView = binding.unitContainer;
                if (selectUnitView != null) {
                    selectUnitView.selectLeftOption();
                }
            }
        }
        updateDisplay(this.unitMode, this.heightValue);
    }

    private final void saveHeight() {
        SettingsPrefs.setHeight(this, getCurrentHeight());
        SettingsPrefs.setLevel(this, this.unitMode);
        // The record is keyed to the start of today in the zone, so every save on the same day
        // uses the same timestamp.
        long startOfDayInZone = DateUtils.getStartOfDayInZone(System.currentTimeMillis());
        float weight = SettingsPrefs.getWeight(this);
        // Both values are rounded to two decimals with roundToInt(x * 100) / 100.0, so 165.456
        // becomes 16546 / 100.0 = 165.46. The weight comes from prefs, not from this screen.
        WeightRecords.saveWeightIfNonZero(this, startOfDayInZone, MathKt.roundToInt(weight * 100) / 100.0d, MathKt.roundToInt(getCurrentHeight() * 100) / 100.0d);
    }

    private final void updateDisplay(int unitMode, float height) {
        GuideHeightBinding binding = getBinding();
        if (binding != null) {
            if (unitMode == 3) {
                // Both value labels start blank in this mode, and the ruler listener fills in feet
                // and inches.
                binding.tvValue.setText("");
                binding.tvValueIn.setText("");
                // Ruler in feet with one 0.083 step per inch, 39 inches at 3.3
                float floatValue = new BigDecimal(height).setScale(0, 4).intValue();
                RulerView rulerView = binding.heightRuler;
                Intrinsics.checkNotNullExpressionValue(rulerView, StringDecoder.decode("", ""));
                RulerView.setRangeDefault(rulerView, ((floatValue - 39) * 0.083f) + 3.3f, 3.3f, 7.6f, 0.083f, 12, 0.0f, 0.0f, 96, null);
                binding.tvUnit.setText(getString(R.string.ft2));
                binding.tvValueIn.setVisibility(View.VISIBLE);
                TextView textView = binding.tvUnitIn;
                String string = getString(R.string.inches);
                Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode("", ""));
                Locale locale = getResources().getConfiguration().locale;
                Intrinsics.checkNotNullExpressionValue(locale, StringDecoder.decode("", ""));
                String lowerCase = string.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecoder.decode("", ""));
                textView.setText(lowerCase);
                binding.tvUnitIn.setVisibility(View.VISIBLE);
            } else {
                binding.tvValue.setText(String.valueOf((int) height));
                RulerView rulerView = binding.heightRuler;
                Intrinsics.checkNotNullExpressionValue(rulerView, StringDecoder.decode("", ""));
                // The centimetre ruler spans 100 to 230 in steps of 1 with groups of 10 and starts
                // at the rounded height.
                RulerView.setRangeDefault(rulerView, MathKt.roundToInt(height), 100.0f, 230.0f, 1.0f, 10, 0.0f, 0.0f, 96, null);
                TextView textView = binding.tvUnit;
                String string = getString(R.string.cm);
                Intrinsics.checkNotNullExpressionValue(string, StringDecoder.decode("", ""));
                Locale locale = getResources().getConfiguration().locale;
                Intrinsics.checkNotNullExpressionValue(locale, StringDecoder.decode("", ""));
                String lowerCase = string.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, StringDecoder.decode("", ""));
                textView.setText(lowerCase);
                // The inch labels are hidden here, and only the feet-and-inches branch shows them
                // again.
                binding.tvValueIn.setVisibility(View.GONE);
                binding.tvUnitIn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_height_new;
    }

    @Override
    public void initLogic() {
        // Loads prefs before wiring the listeners, so the first draw uses the saved or default
        // height.
        ActivityStack.getInstance().add(this);
        loadSavedHeight();
        GuideHeightBinding binding = getBinding();
        if (binding != null) {
            View toolbarRightTitle = getToolbarRightTitle();
            if (toolbarRightTitle != null) {
                ViewUtils.setClickAction(toolbarRightTitle, new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
                        GuideNewHeightActivity.this.reportPage(true);
                        return Unit.INSTANCE;
                    }
                });
            }
            ViewUtils.setClickAction(binding.btnNext, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    Intrinsics.checkNotNullParameter(view, StringDecoder.decode("", ""));
                    GuideNewHeightActivity.this.reportPage(false);
                    return Unit.INSTANCE;
                }
            });
            // Acts only when the tapped side differs from the current mode, so choosing the active
            // unit again converts nothing. A mode other than 0 or 3 fails both tests and is left
            // alone.
            binding.unitContainer.setCallback(new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean isLeftSelected) {
                    if (isLeftSelected && GuideNewHeightActivity.access$getUnitMode$p(GuideNewHeightActivity.this) == 3) {
                        GuideNewHeightActivity.access$switchToCentimeters(GuideNewHeightActivity.this);
                    } else if (!isLeftSelected && GuideNewHeightActivity.access$getUnitMode$p(GuideNewHeightActivity.this) == 0) {
                        GuideNewHeightActivity.access$switchToFeetInches(GuideNewHeightActivity.this);
                    }
                    return Unit.INSTANCE;
                }
            });
            binding.heightRuler.setOnValueChangeListener(new RulerView.ValueChangeListener() {
                @Override
                public void onValueChanged(float value, boolean rangeChanged) {
                    // Vibrates on every ruler change, including changes where rangeChanged keeps
                    // the old height.
                    VibrationHelper.vibrateBriefly(GuideNewHeightActivity.this);
                    if (GuideNewHeightActivity.access$getUnitMode$p(GuideNewHeightActivity.this) == 3) {
                        // Convert the ruler position back to whole feet and inches
                        float step = ((value - 3.3f) / 0.083f) + 39;
                        float feet = 0.083f * step;
                        int wholeFeet = (int) feet;
                        int inches = MathKt.roundToInt((feet - wholeFeet) * 12);
                        // Rounding can reach 12 inches: step 72 gives 5.976 ft, 0.976 * 12 rounds
                        // to 12, and this carries to 6 ft 0 in.
                        if (inches == 12) {
                            wholeFeet++;
                            inches = 0;
                        }
                        binding.tvValue.setText(String.valueOf(wholeFeet));
                        binding.tvValueIn.setText(String.valueOf(inches));
                        GuideNewHeightActivity guideNewHeightActivity = GuideNewHeightActivity.this;
                        // When rangeChanged is true only the labels change and heightValue keeps
                        // its value. Otherwise heightValue becomes the total inch count, so 5 ft 5
                        // in stores 65.
                        GuideNewHeightActivity.access$setHeightValue$p(guideNewHeightActivity, rangeChanged ? GuideNewHeightActivity.access$getHeightValue$p(guideNewHeightActivity) : inches + wholeFeet * 12.0f);
                    } else {
                        // Centimetre mode stores the raw ruler value unless rangeChanged is true,
                        // and rounds only for the label.
                        binding.tvValue.setText(String.valueOf(MathKt.roundToInt(value)));
                        GuideNewHeightActivity guideNewHeightActivity = GuideNewHeightActivity.this;
                        GuideNewHeightActivity.access$setHeightValue$p(guideNewHeightActivity, rangeChanged ? GuideNewHeightActivity.access$getHeightValue$p(guideNewHeightActivity) : value);
                    }
                }
            });
        }
    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public int getProgress() {
        return 4;
    }

    @Override
    public String getPageName() {
        return StringDecoder.decode("", "");
    }

    @Override
    public void reportPage(boolean skip) {
        // Skip moves on without saving, so prefs stay as they were. Next saves the height and unit
        // mode first.
        super.reportPage(skip);
        if (!skip) {
            saveHeight();
        }
        GuideCurrentWeightSetActivity.Companion.start(this);
    }

    @Override
    public GuideHeightBinding createBinding() {
        GuideHeightBinding inflate = GuideHeightBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, StringDecoder.decode("", ""));
        return inflate;
    }

    @Override // android.app.Activity
    protected void onResume() {
        super.onResume();
        // Reloads from prefs on every resume, which overwrites unitMode and heightValue with the
        // last stored values.
        loadSavedHeight();
    }

    @Override // android.app.Activity
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, StringDecoder.decode("", ""));
        super.onSaveInstanceState(outState);
        // Saves the height and unit mode on every state save, not only on next, so the reload in
        // onResume brings them back.
        saveHeight();
    }
}
