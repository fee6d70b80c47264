/*
 * Extends the date picker. setup preselects a date and converts the picked date into an age for
 * the listener, and the secondary button reports onCancel before the picker's own handling runs.
 */
package app.weightheight;

import android.view.View;

import java.util.Calendar;

import app.ui2.DatePickerFragment;

/**
 * Asks for the birth date on the result page's BMI card and hands back the age it gives,
 * with the chosen date.
 */
public class AgePickerDialog extends DatePickerFragment {

    private AgePickerListener listener;

    public void setup(int age, long dateMillis, final AgePickerListener listener) {
        this.listener = listener;
        setSelectedDateMillis(dateMillis);
        setDateSelectedListener(new DateSelectedListener() {
            @Override
            public void onDateSelected(long millis) {
                if (listener != null) {
                    listener.onAgeSelected(ageAt(millis), millis);
                }
            }
        });
    }

    /** Whole years from the birth date to today. */
    private static int ageAt(long birthMillis) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // For example, born on day 200 of 1990 with today on day 150 of 2024: 2024 − 1990 = 34,
        // less one because the birthday is still ahead, so the age is 33.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birth date in the future would give a negative age, so the result is raised to 0.
        return Math.max(age, 0);
    }

    @Override
    public void onSecondaryButtonClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        super.onSecondaryButtonClick(view);
    }

    public interface AgePickerListener {
        void onAgeSelected(int age, long dateMillis);

        void onHeightHintClick();

        void onCancel();
    }
}
