/*
 * Renders a two-option toggle: a binding-inflated layout with a left text (tvUnitMetric) and a
 * right text (tvUnitImperial), where the selected one gets white text on a filled rounded
 * background. The constructor reads the two labels and a mode from styled attributes. It then
 * calls bindUnitState, which picks the starting highlight either from a stored setting or, on
 * first use, from the country of AppContext's locale, and wires both clicks. Each click
 * re-highlights, stores phase 0 (left) or 1 (right) in SettingsPrefs, and reports true or false to
 * the optional callback. The binding is dropped on detach, after which the two select methods do
 * nothing.
 */
package loseweight.weightloss.buttlegsworkout.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.calendar2.SettingsPrefs;
import app.calendar2.ViewUtils;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import strings.StringDecoder;
import common.StyleableIds;

import guide.binding.LayoutViewSelectUnitBinding;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import locale.AppContext;

public final class SelectUnitView extends ConstraintLayout {
    /**
     * Read from attribute index 2 and defaults to UNIT_METRIC (0). It decides which stored setting
     * and which first-use rule bindUnitState applies; any value other than 0 or 1 takes the
     * UNIT_IMPERIAL path.
     */
    private int unitMode;
    /**
     * Left label from attribute index 1, lower-cased before display; null shows as empty text.
     */
    private String titleText;
    /**
     * Right label from attribute index 0, lower-cased the same way; null shows as empty text.
     */
    private String descText;
    private Typeface titleFont;
    private Typeface descFont;
    /**
     * Assigned in the constructor and set to null in onDetachedFromWindow. Every use checks it for
     * null, so view updates after detach are skipped.
     */
    private LayoutViewSelectUnitBinding binding;
    /**
     * Receives true when the left option is clicked and false for the right; may stay null, in
     * which case clicks only highlight and store the phase.
     */
    private Function1<? super Boolean, Unit> callback;

    public static final Companion Companion = new Companion(null);
    /**
     * These values must match the integer attribute at index 2; AUTO is 1, metric is 0 and
     * imperial is 2.
     */
    private static final int UNIT_AUTO = 1;
    private static final int UNIT_METRIC = 0;
    private static final int UNIT_IMPERIAL = 2;

    /**
     * Delegates through the marker constructor with mask 2, which turns attrs into null.
     */
    public SelectUnitView(Context context) {
        this(context, null, 2, null);
    }

    public SelectUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        unitMode = UNIT_METRIC;
        // Indices 0 to 2 are positions in the StyleableIds.SelectUnitView array, and the array is
        // recycled only after all three reads.
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.SelectUnitView);
        titleText = attributes.getString(1);
        descText = attributes.getString(0);
        unitMode = attributes.getInt(2, unitMode);
        attributes.recycle();

        titleFont = ResourcesCompat.getFont(context, R.font.hind_siliguri_semibold);
        descFont = ResourcesCompat.getFont(context, R.font.hind_siliguri_semibold);
        // Inflated without a parent and then added with a fixed size taken from the cm_dp_144 and
        // cm_dp_36 dimension resources.
        LayoutViewSelectUnitBinding layoutViewSelectUnitBinding = LayoutViewSelectUnitBinding.inflate(LayoutInflater.from(context));
        addView(layoutViewSelectUnitBinding.getRoot(), new LayoutParams(
                        context.getResources().getDimensionPixelSize(R.dimen.cm_dp_144),
                        context.getResources().getDimensionPixelSize(R.dimen.cm_dp_36)));
        this.binding = layoutViewSelectUnitBinding;

        // Must run after binding is assigned, because highlighting, label setting and click wiring
        // all read this.binding.
        bindUnitState();
    }

    /**
     * Bit 2 of the mask means attrs was omitted, so attrs is replaced with null; the marker
     * argument itself is ignored.
     */
    public SelectUnitView(Context context, AttributeSet attrs, int defStyleAttr, DefaultConstructorMarker $constructor_marker) {
        this(context, (defStyleAttr & 2) != 0 ? null : attrs);
    }

    /**
     * Computes mode by one of three paths chosen by unitMode, then highlights a side, sets
     * lower-cased labels and installs click handlers. Each path first reads a boolean flag from
     * SettingsPrefs. When the flag is set, mode comes from a stored value (getLevel, getMode or
     * getSubLevel). When it is not set, the locale's country decides mode, and phase 0 or 1 is
     * written.
     */
    private final void bindUnitState() {
        int mode = 0;
        if (this.unitMode == UNIT_AUTO) {
            // The AUTO path only reads this flag; it does not write it.
            boolean initialized = SettingsPrefs.getBool(getContext(), StringDecoder.decode("", ""), false);
            if (!initialized) {
                // The country is lower-cased with the device default locale before matching.
                String country = AppContext.INSTANCE.getLocale().getCountry();
                Locale locale = Locale.getDefault();
                String lowerCase = country.toLowerCase(locale);
                // Compares the device country against a fixed set of country codes
                boolean countryMatched = false;
                // Branches on hashCode first and confirms each of the ten hash values with equals
                // against a decoded string, so a string that only shares a hash value does not
                // match.
                int hashCode = lowerCase.hashCode();
                if (hashCode != 3124) {
                    if (hashCode != 3166) {
                        if (hashCode != 3291) {
                            if (hashCode != 3331) {
                                if (hashCode != 3356) {
                                    if (hashCode != 3365) {
                                        if (hashCode != 3455) {
                                            if (hashCode != 3500) {
                                                if (hashCode != 3532) {
                                                    if (hashCode == 3742 && lowerCase.equals(StringDecoder.decode("", ""))) {
                                                        countryMatched = true;
                                                    }
                                                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                                    countryMatched = true;
                                                }
                                            } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                                countryMatched = true;
                                            }
                                        } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                            countryMatched = true;
                                        }
                                    } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                        countryMatched = true;
                                    }
                                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                    countryMatched = true;
                                }
                            } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                countryMatched = true;
                            }
                        } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                            countryMatched = true;
                        }
                    } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                        countryMatched = true;
                    }
                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                    countryMatched = true;
                }
                // AUTO result: a match stores phase 1 and mode 3, which highlights the right
                // option. No match stores phase 0 and leaves mode 0, which highlights the left.
                if (countryMatched) {
                    SettingsPrefs.setPhase(getContext(), 1);
                    mode = 3;
                } else {
                    SettingsPrefs.setPhase(getContext(), 0);
                }
            } else {
                // In AUTO mode only a stored level of 0 highlights the left option; any other
                // level highlights the right.
                mode = SettingsPrefs.getLevel(getContext());
            }
        } else if (this.unitMode == UNIT_METRIC) {
            boolean initialized = SettingsPrefs.getBool(getContext(), StringDecoder.decode("", ""), false);
            if (!initialized) {
                // The flag is written before the country check, so this first-use branch runs only
                // while the flag is unset.
                SettingsPrefs.putBool(getContext(), StringDecoder.decode("", ""), true);
                String country = AppContext.INSTANCE.getLocale().getCountry();
                Locale locale = Locale.getDefault();
                String lowerCase = country.toLowerCase(locale);
                boolean countryMatched = false;
                int hashCode = lowerCase.hashCode();
                if (hashCode != 3124) {
                    if (hashCode != 3166) {
                        if (hashCode != 3291) {
                            if (hashCode != 3331) {
                                if (hashCode != 3356) {
                                    if (hashCode != 3365) {
                                        if (hashCode != 3455) {
                                            if (hashCode != 3500) {
                                                if (hashCode != 3532) {
                                                    if (hashCode == 3742 && lowerCase.equals(StringDecoder.decode("", ""))) {
                                                        countryMatched = true;
                                                    }
                                                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                                    countryMatched = true;
                                                }
                                            } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                                countryMatched = true;
                                            }
                                        } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                            countryMatched = true;
                                        }
                                    } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                        countryMatched = true;
                                    }
                                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                    countryMatched = true;
                                }
                            } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                countryMatched = true;
                            }
                        } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                            countryMatched = true;
                        }
                    } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                        countryMatched = true;
                    }
                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                    countryMatched = true;
                }
                // Metric result: no match gives phase 0 and mode 1, so the left is highlighted. A
                // match gives phase 1 and mode 0, so the right is highlighted. Either way the
                // stored phase agrees with the click handlers' pairing of 0 with left.
                if (!countryMatched) {
                    SettingsPrefs.setPhase(getContext(), 0);
                    mode = 1;
                } else {
                    SettingsPrefs.setPhase(getContext(), 1);
                    mode = 0;
                }
            } else {
                // In metric mode a stored value of 1 highlights the left option; any other value
                // highlights the right.
                mode = SettingsPrefs.getMode(getContext());
            }
        } else {
            // Reached for UNIT_IMPERIAL and for any unitMode outside 0 and 1.
            boolean initialized = SettingsPrefs.getBool(getContext(), StringDecoder.decode("", ""), false);
            if (!initialized) {
                SettingsPrefs.putBool(getContext(), StringDecoder.decode("", ""), true);
                String country = AppContext.INSTANCE.getLocale().getCountry();
                Locale locale = Locale.getDefault();
                String lowerCase = country.toLowerCase(locale);
                boolean countryMatched = false;
                int hashCode = lowerCase.hashCode();
                if (hashCode != 3124) {
                    if (hashCode != 3166) {
                        if (hashCode != 3291) {
                            if (hashCode != 3331) {
                                if (hashCode != 3356) {
                                    if (hashCode != 3365) {
                                        if (hashCode != 3455) {
                                            if (hashCode != 3500) {
                                                if (hashCode != 3532) {
                                                    if (hashCode == 3742 && lowerCase.equals(StringDecoder.decode("", ""))) {
                                                        countryMatched = true;
                                                    }
                                                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                                    countryMatched = true;
                                                }
                                            } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                                countryMatched = true;
                                            }
                                        } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                            countryMatched = true;
                                        }
                                    } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                        countryMatched = true;
                                    }
                                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                    countryMatched = true;
                                }
                            } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                                countryMatched = true;
                            }
                        } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                            countryMatched = true;
                        }
                    } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                        countryMatched = true;
                    }
                } else if (lowerCase.equals(StringDecoder.decode("", ""))) {
                    countryMatched = true;
                }
                // Imperial result: a match gives phase 1 and mode 1, so the right is highlighted.
                // No match gives phase 0 and leaves mode 0, so the left is highlighted.
                if (countryMatched) {
                    SettingsPrefs.setPhase(getContext(), 1);
                    mode = 1;
                } else {
                    SettingsPrefs.setPhase(getContext(), 0);
                }
            } else {
                // In imperial mode a stored sub-level of 0 highlights the left option; anything
                // else highlights the right.
                mode = SettingsPrefs.getSubLevel(getContext());
            }
        }

        // The left highlight needs mode 0 for AUTO, mode 1 for METRIC and mode 0 for IMPERIAL. For
        // example, METRIC with a stored mode of 2 falls through to the right. A unitMode outside 0
        // to 2 took the imperial path above but matches none of these tests, so it always gets the
        // right highlight.
        if (this.unitMode == UNIT_AUTO && mode == 0) {
            selectLeftOption();
        } else if ((this.unitMode == UNIT_METRIC && mode == 1) || (this.unitMode == UNIT_IMPERIAL && mode == 0)) {
            selectLeftOption();
        } else {
            selectRightOption();
        }

        // Labels are lower-cased with the resource configuration locale, not the default locale
        // used for the country code.
        LayoutViewSelectUnitBinding binding = this.binding;
        if (binding != null) {
            TextView textView = binding.tvUnitMetric;
            String metricText = this.titleText;
            if (metricText != null) {
                Locale locale2 = getResources().getConfiguration().locale;
                String lowerCase = metricText.toLowerCase(locale2);
                metricText = lowerCase;
            } else {
                metricText = "";
            }
            textView.setText(metricText);

            TextView textView2 = binding.tvUnitImperial;
            String imperialText = this.descText;
            if (imperialText != null) {
                Locale locale2 = getResources().getConfiguration().locale;
                String lowerCase = imperialText.toLowerCase(locale2);
                imperialText = lowerCase;
            } else {
                imperialText = "";
            }
            textView2.setText(imperialText);
        }

        LayoutViewSelectUnitBinding binding2 = this.binding;
        if (binding2 != null && binding2.tvUnitMetric != null) {
            // The left click highlights left, stores phase 0 and then invokes the callback with
            // true. Returning Unit.INSTANCE satisfies the Kotlin function type that setClickAction
            // expects.
            ViewUtils.setClickAction(binding2.tvUnitMetric, view -> {
                selectLeftOption();
                SettingsPrefs.setPhase(getContext(), 0);
                Function1<? super Boolean, Unit> callback = this.callback;
                if (callback != null) {
                    callback.invoke(true);
                }
                return Unit.INSTANCE;
            });
        }

        LayoutViewSelectUnitBinding binding3 = this.binding;
        if (binding3 != null && binding3.tvUnitImperial != null) {
            // Mirrors the left handler: it highlights right, stores phase 1 and passes false to
            // the callback.
            ViewUtils.setClickAction(binding3.tvUnitImperial, view -> {
                selectRightOption();
                SettingsPrefs.setPhase(getContext(), 1);
                Function1<? super Boolean, Unit> callback = this.callback;
                if (callback != null) {
                    callback.invoke(false);
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Releases the inflated views. Nothing in this class reassigns binding after this, so later
     * selectLeftOption or selectRightOption calls change no views.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.binding = null;
    }

    /**
     * Shows the right option as selected: the left text gets color_6c7073 with no background, and
     * the right text gets white on bg_r100_6b4fef. Public so callers can change the highlight
     * without touching the stored phase.
     */
    public final void selectRightOption() {
        LayoutViewSelectUnitBinding binding = this.binding;
        if (binding != null) {
            binding.tvUnitMetric.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6c7073));
            binding.tvUnitMetric.setBackground(null);
            binding.tvUnitImperial.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            binding.tvUnitImperial.setBackgroundResource(R.drawable.bg_r100_6b4fef);
        }
    }

    /**
     * Inverse of selectRightOption; it also stores nothing and does not invoke the callback.
     */
    public final void selectLeftOption() {
        LayoutViewSelectUnitBinding binding = this.binding;
        if (binding != null) {
            binding.tvUnitMetric.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            binding.tvUnitMetric.setBackgroundResource(R.drawable.bg_r100_6b4fef);
            binding.tvUnitImperial.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6c7073));
            binding.tvUnitImperial.setBackground(null);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops notifications, because both click handlers
     * check for null.
     */
    public final void setCallback(Function1<? super Boolean, Unit> function) {
        this.callback = function;
    }

    /**
     * Has no members; the marker constructor only lets the static Companion field be created.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
