/*
 * Fragment that shows a DatePicker preset to a given date, or to now, and on the primary button
 * reports the chosen day at midnight, in milliseconds, to the listener before dismissing itself.
 * setSelectedDateMillis must be called before bindContent for the preset to apply. onAttach keeps
 * the activity for tinting the picker and calls SignatureGuardFirst.verify and
 * SignatureGuard.verify with it.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.DateUtils;
import com.cylalor.thirtydaylib.utils.NumberPickerUtils;

import java.util.Calendar;
import java.util.TimeZone;

import feedback.ui.BaseFeedbackFragment;

import app.guard.two.SignatureGuard;

import guard.first.SignatureGuardFirst;

import strings.StringDecoder;

public class DatePickerFragment extends BaseFeedbackFragment {


    private DatePicker datePicker;
    private long selectedDateMillis;
    private Activity activity;

    @Override
    public void onPrimaryButtonClick(final View mView) {
        // Hour, minute, second and millisecond are zeroed below, so the reported value is the
        // start of the picked day in the calendar's time zone.
        if (dateSelectedListener != null) {
            Calendar calendar = DateUtils.newWeekCalendar();
            calendar.setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("", "")));
            calendar.set(Calendar.YEAR, datePicker.getYear());
            calendar.set(Calendar.MONTH, datePicker.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            dateSelectedListener.onDateSelected(calendar.getTimeInMillis());
        }
        // Dismisses even when no listener is set.
        dismissSafely();
    }

    /**
     * A value of 0 means no date, and bindContent then uses the current time.
     */
    public void setSelectedDateMillis(long selectedDateMillis) {
        this.selectedDateMillis = selectedDateMillis;
    }

    private DateSelectedListener dateSelectedListener;

    public void setDateSelectedListener(DateSelectedListener dateSelectedListener) {
        this.dateSelectedListener = dateSelectedListener;
    }

    @Override
    public void setupContent() {

    }

    @SuppressLint("NewApi")
    @Override
    public void bindContent(final View contentView) {
        datePicker = contentView.findViewById(R.id.date_pick);
        // Keeps the parent from restoring the picker's saved state, so it always starts from
        // selectedDateMillis.
        datePicker.setSaveFromParentEnabled(false);
        Calendar calendar = DateUtils.newWeekCalendar();
        calendar.setTimeInMillis(selectedDateMillis == 0 ? System.currentTimeMillis() : selectedDateMillis);

        datePicker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        // The selected date is read when the primary button is clicked.
                    }
                });
        // Uses the activity stored in onAttach, which runs before the content is bound.
        NumberPickerUtils.tintNumberPickers(activity, datePicker);
    }

    @Override
    public int getContentLayoutRes() {
        return R.layout.date_picker;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        SignatureGuardFirst.verify(activity);
        SignatureGuard.verify(activity);
    }

    public interface DateSelectedListener {
        void onDateSelected(long millis);
    }
}
