/*
 * Lets the user pick a birth year on a number picker and stores it as a start-of-day timestamp
 * before moving on to the height screen. initLogic builds the year list and preselects the year
 * that matches the stored timestamp. It then wires the buttons and fits the layout: on narrow
 * screens it halves the margins at once, and in every case it registers a pre-draw check,
 * LayoutHeightAdjuster, which may halve them again and register itself anew. Each button ends in
 * reportPage, which either finishes the activity or saves the year and opens the next screen;
 * onSaveInstanceState saves the year too.
 */
package loseweight.weightloss.buttlegsworkout.guide;

import app.base.BaseViewModel;
import app.calendar2.LogUtils;
import app.calendar2.SettingsPrefs;
import app.calendar2.VibrationHelper;
import app.calendar2.ViewUtils;
import app.guide.ActivityStack;
import app.guide.ToolbarActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.OneShotPreDrawListener;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import screen.ScreenUtils;

import com.cylalor.thirtydaylib.utils.DateUtils;

import guide.binding.GuideBirthYearBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import loseweight.weightloss.buttlegsworkout.views.npv.NumberPickerView;

import strings.StringDecoder;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import font.FontHelper;

public final class GuideBirthYearActivity extends ToolbarActivity<BaseViewModel, GuideBirthYearBinding> {

    /**
     * Shared launcher other screens use; its start method opens this activity from any Context.
     */
    public static final Launcher companion = new Launcher(null);
    /**
     * Year labels in the picker, oldest first. The picker's value is an index into this list, so
     * the list and the picker must keep the same order.
     */
    private List<String> years;
    /**
     * Formats the stored timestamp into the same label form used in years, so initLogic can find
     * it with indexOf.
     */
    private final SimpleDateFormat yearFormat = new SimpleDateFormat(StringDecoder.decodeHex("", ""), Locale.ENGLISH);
    /**
     * Parses a picked year label plus a fixed suffix back into a Date in saveBirthYear; the fixed
     * locale keeps parsing independent of the device language.
     */
    private final SimpleDateFormat yearParser = new SimpleDateFormat(StringDecoder.decodeHex("", ""), Locale.ENGLISH);

    /**
     * Static bridge so LayoutHeightAdjuster can reach the private scheduleLayoutAdjust.
     */
    public static final void rescheduleLayoutAdjust(GuideBirthYearActivity activity) {
        activity.scheduleLayoutAdjust();
    }

    /**
     * Static bridge so LayoutHeightAdjuster can reach the private adjustMargins.
     */
    public static final void applyMarginAdjust(GuideBirthYearActivity activity) {
        activity.adjustMargins();
    }

    /**
     * The picker's real height is not known while initLogic runs. This registers a one-shot
     * pre-draw callback, so LayoutHeightAdjuster runs once after layout and before drawing. It
     * does nothing when the binding or the picker is missing.
     */
    private final void scheduleLayoutAdjust() {
        LogUtils log = LogUtils.INSTANCE;
        String tag = StringDecoder.decodeHex("", "");
        String message = StringDecoder.decodeHex("", "");
        log.logError(tag, message);

        GuideBirthYearBinding binding = getBinding();
        NumberPickerView picker = binding != null ? binding.yearPicker : null;

        if (picker != null) {
            // Checks the picker's size again right before it is drawn
            Intrinsics.checkNotNullExpressionValue(OneShotPreDrawListener.add(picker, new LayoutHeightAdjuster(picker, this)), StringDecoder.decodeHex("", ""));
        }
    }

    /**
     * Called on each value change while the picker scrolls and only calls the brief vibration
     * helper; the chosen year is read later, in saveBirthYear.
     */
    private static final void onYearChanged(GuideBirthYearActivity activity, NumberPickerView picker, int oldVal, int newVal) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeHex("", ""));
        VibrationHelper.vibrateBriefly(activity);
    }

    /**
     * Listener target for the bottom Next button; it takes the same forward path as the toolbar
     * action.
     */
    private static final void onNextClicked(GuideBirthYearActivity activity, View it) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decodeHex("", ""));
        activity.reportPage(true);
    }

    /**
     * Reads the picker index and maps it to a year label, then appends a fixed suffix and parses
     * the result. It stores the start-of-day milliseconds of that date through SettingsPrefs. With
     * no binding the index falls back to 0, the first year, 1900. A ParseException is only
     * printed, so a failed parse stores nothing and does not stop navigation.
     */
    private final void saveBirthYear() {
        try {
            List<String> list = this.years;
            String selectedYear = null;

            if (list != null) {
                GuideBirthYearBinding binding = getBinding();
                NumberPickerView picker;
                int index = binding != null && (picker = binding.yearPicker) != null ? picker.getValue() : 0;
                selectedYear = list.get(index);
            }

            String dateStr = selectedYear + StringDecoder.decodeHex("", "");
            Date parsed = yearParser.parse(dateStr);
            if (parsed != null) {
                // Normalised to the start of its day, the same way initLogic normalises the value
                // it reads back.
                SettingsPrefs.setTimestamp(this, DateUtils.getStartOfDayMillis(parsed.getTime()));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Halves the top spacer's top margin and the picker's top and bottom margins, truncating to
     * int, so 45 becomes 22. Only ConstraintLayout params are changed; other param types are left
     * as they are. Each call halves again, so repeated calls keep shrinking the gaps. The final
     * requestLayout makes the new margins take effect.
     */
    private final void adjustMargins() {
        GuideBirthYearBinding binding = getBinding();
        View topSpacer;
        ViewGroup.LayoutParams spacerTop = binding != null && (topSpacer = binding.topSpacer) != null
                ? topSpacer.getLayoutParams()
                : null;
        ConstraintLayout.LayoutParams topParams = spacerTop instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) spacerTop : null;
        if (topParams != null) {
            topParams.topMargin = (int) ((double) topParams.topMargin * 0.5d);
        }

        GuideBirthYearBinding pickerBinding = getBinding();
        NumberPickerView yearPicker;
        ViewGroup.LayoutParams pickerLayout = pickerBinding != null && (yearPicker = pickerBinding.yearPicker) != null
                ? yearPicker.getLayoutParams()
                : null;

        ConstraintLayout.LayoutParams pickerParams = pickerLayout instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) pickerLayout : null;

        if (pickerParams != null) {
            pickerParams.topMargin = (int) ((double) pickerParams.topMargin * 0.5d);
        }
        if (pickerParams != null) {
            pickerParams.bottomMargin = (int) ((double) pickerParams.bottomMargin * 0.5d);
        }

        GuideBirthYearBinding b = getBinding();
        NumberPickerView picker;
        if (b != null && (picker = b.yearPicker) != null) {
            picker.requestLayout();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_birth_year;
    }

    @Override
    public void initLogic() {
        ActivityStack.getInstance().add(this);

        this.years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int defaultYear = 1900;

        // Reads the stored timestamp, normalises it to the start of its day and formats it as a
        // label to look up in years.
        long birthTime = DateUtils.getStartOfDayMillis(SettingsPrefs.getTimestamp(this, true));
        String selectedYear = yearFormat.format(Long.valueOf(birthTime));

        // Years from 1900 up to the current one
        if (defaultYear <= currentYear) {
            // Adds every year from 1900 up to and including the current one, so the list holds the
            // current year minus 1899 labels. The equality check comes before the increment, which
            // keeps the current year in the list and ends the loop.
            while (true) {
                List<String> list = this.years;

                if (list != null) {
                    list.add(String.valueOf(defaultYear));
                }
                if (defaultYear == currentYear) {
                    break;
                }
                defaultYear++;
            }
        }

        List<String> yearList = this.years;
        // indexOf gives -1 when the stored year is not in the list, for example a timestamp
        // outside 1900 up to the current year.
        int selectedIndex = yearList != null ? yearList.indexOf(selectedYear) : 0;

        Collection<String> list = this.years;
        boolean collection = list == null || list.isEmpty();

        // Unknown saved year: preselect the last one
        if (!collection && selectedIndex < 0) {
            Intrinsics.checkNotNull(this.years);
            // The last index is the current year, since the list ends there.
            selectedIndex = list.size() - 1;
        }

        GuideBirthYearBinding binding = getBinding();
        NumberPickerView yearPickerBinding;

        if (binding != null && (yearPickerBinding = binding.yearPicker) != null) {
            GuideBirthYearActivity activity = GuideBirthYearActivity.this;
            NumberPickerView picker = yearPickerBinding;

            FontHelper.Companion fontHelper = FontHelper.Companion;

            // Applies the bold font and the year labels, then selects the start index. The index
            // refers to positions in years, so the values are set before it.
            fontHelper.setFont(this, picker, R.font.hind_siliguri_bold);
            List<String> values = GuideBirthYearActivity.this.years;

            if (values != null) {
                fontHelper.setValues(picker, values);
            }

            picker.setValue(selectedIndex);

            // Each scroll step calls onYearChanged with the old and new index.
            picker.setOnValueChangeListenerInScrolling((view, oldVal, newVal) -> onYearChanged(activity, view, oldVal, newVal));

        }

        // Toolbar action: goes forward, the same as Next.
        final class NextButtonClick extends Lambda implements Function1 {
            NextButtonClick() {
                super(1);
            }

            public final void onClick(View it) {
                Intrinsics.checkNotNullParameter(it, StringDecoder.decodeHex("", ""));
                GuideBirthYearActivity.this.reportPage(true);
            }

            @Override
            public Object invoke(Object p1) {
                onClick((View) p1);
                return Unit.INSTANCE;
            }

        }

        ViewUtils.setClickAction(getToolbarRightTitle(), new NextButtonClick());

        GuideBirthYearBinding backBinding = getBinding();
        AppCompatTextView btnBack;
        if (backBinding != null && (btnBack = backBinding.btnBack) != null) {

            // Back button: reportPage(false), which only finishes this activity.
            final class BackButtonClick extends Lambda implements Function1 {

                BackButtonClick() {
                    super(1);
                }

                public final void onClick(View it) {
                    Intrinsics.checkNotNullParameter(it, StringDecoder.decodeHex("", ""));
                    GuideBirthYearActivity.this.reportPage(false);
                }

                @Override
                public Object invoke(Object p1) {
                    onClick((View) p1);
                    return Unit.INSTANCE;
                }

            }

            ViewUtils.setClickAction(btnBack, new BackButtonClick());

        }

        GuideBirthYearBinding nextBinding = getBinding();
        AppCompatTextView btnNext;

        if (nextBinding != null && (btnNext = nextBinding.btnNext) != null) {

            final class NextTextClick extends Lambda implements Function1 {

                NextTextClick() {
                    super(1);
                }

                public final void onClick(View it) {
                    Intrinsics.checkNotNullParameter(it, StringDecoder.decodeHex("", ""));
                    GuideBirthYearActivity.this.reportPage(true);
                }

                @Override
                public Object invoke(Object p1) {
                    onClick((View) p1);
                    return Unit.INSTANCE;
                }

            }

            ViewUtils.setClickAction(btnNext, new NextTextClick());

        }

        GuideBirthYearBinding clickBinding = getBinding();
        AppCompatTextView nextButton;

        if (clickBinding != null && (nextButton = clickBinding.btnNext) != null) {

            GuideBirthYearActivity activity = GuideBirthYearActivity.this;
            View button = nextButton;

            // Plain click listener on Next that calls reportPage(true) through onNextClicked.
            button.setOnClickListener(

                    new View.OnClickListener() {

                        @Override
                        public final void onClick(View v) {

                            GuideBirthYearActivity.onNextClicked(activity, v);

                        }

                    }

            );

        }

        // On screens that ScreenUtils reports as 720 wide or narrower, the margins are halved
        // once, before the first draw.
        if (ScreenUtils.getScreenWidth(this) <= 720) {
            adjustMargins();
        }

        // Runs on every screen size; the pre-draw check may shrink the margins further once the
        // picker height is known.
        scheduleLayoutAdjust();

    }

    @Override
    public Class<BaseViewModel> getViewModelClass() {
        return BaseViewModel.class;
    }

    @Override
    public int getProgress() {
        // Fixed progress value of this guide page; the body shape screen reports 7 or 8.
        return 3;
    }

    @Override
    public String getPageName() {
        return StringDecoder.decodeHex("", "");
    }

    @Override
    public void reportPage(boolean next) {
        super.reportPage(next);
        if (!next) {
            finish();
            return;
        }
        saveBirthYear();
        GuideNewHeightActivity.Companion.start(this);
    }

    @Override
    public GuideBirthYearBinding createBinding() {
        GuideBirthYearBinding binding = GuideBirthYearBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, StringDecoder.decodeHex("", ""));
        return binding;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, StringDecoder.decodeHex("", ""));
        super.onSaveInstanceState(outState);
        saveBirthYear();
    }

    public static final class Launcher {

        private Launcher() {
        }


        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A null context fails the Kotlin null check with an exception before any intent is built.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decodeHex("", ""));
            context.startActivity(new Intent(context, GuideBirthYearActivity.class));
        }

    }

}
