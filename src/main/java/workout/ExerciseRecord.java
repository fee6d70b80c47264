/*
 * A plain holder pairing one day's exercise total with that day's time value for the chart.
 */
package workout;

/**
 * One day's exercise total for the exercise chart: the value (seconds of exercise) and the day.
 */
public class ExerciseRecord {
    public double value;
    public long date;

    public ExerciseRecord(double value, long date) {
        this.value = value;
        this.date = date;
    }
}
