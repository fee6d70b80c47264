/*
 * Orders exercise records by their date field, earliest first; collectDailyTotals uses it to sort
 * per-day totals before they are charted.
 */
package loseweight.weightloss.buttlegsworkout.views.weightchart;

import workout.ExerciseRecord;

import java.util.Comparator;

public final class DateComparator implements Comparator<ExerciseRecord> {
    DateComparator() {
    }

    @Override
    public int compare(ExerciseRecord exerciseRecord, ExerciseRecord exerciseRecord2) {
        // A null on either side compares as equal to anything instead of throwing.
        if (exerciseRecord == null || exerciseRecord2 == null) {
            return 0;
        }
        if (exerciseRecord.date > exerciseRecord2.date) {
            return 1;
        }
        if (exerciseRecord.date < exerciseRecord2.date) {
            return -1;
        }
        return 0;
    }
}
