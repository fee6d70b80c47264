/*
 * Collects workout logs for a time window. It sums each log's getStartTime value into totalTime
 * and each log's capped calculateScore result into a running score. isInRange only tests a
 * timestamp against the inclusive window. addEntry does not call it, so callers decide which logs
 * belong.
 */
package fitness.model;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.RecordTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class that keeps track of a user period progress
 */

public class PeriodTracker {

    private List<WorkoutLog> entries;
    private long totalTime = 0;
    private double totalScore = 0;
    private long rangeEnd;
    private long rangeStart;

    public PeriodTracker(long startTime, long endTime) {
        this.entries = new ArrayList<>();
        rangeStart = startTime;
        rangeEnd = endTime;
    }

    /**
     * Null entries are ignored. Example: scores of 140 (where isCode31 holds for its duration) and
     * 30 add 100 + 30 = 130.
     */
    public void addEntry(Context context, WorkoutLog entry) {
        if (entry != null) {
            this.entries.add(entry);
            this.totalTime += entry.getStartTime();
            double value = entry.calculateScore(context);
            // records accepted by isCode31 contribute at most 100
            if (RecordTimeUtils.isCode31(entry.getDuration()) && value > 100) {
                value = 100;
            }
            this.totalScore += value;
        }
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    /**
     * Math.round rounds halves up, so a total of 130.5 is reported as 131.
     */
    public int getScore() {
        return (int) Math.round(totalScore);
    }

    public long getTotalTime() {
        return totalTime;
    }

    public List<WorkoutLog> getEntries() {
        return entries;
    }

    public boolean isInRange(long time) {
        return time >= rangeStart && time <= rangeEnd;
    }
}
