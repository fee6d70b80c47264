/*
 * Plain data record whose public fields callers set and read directly.
 */
package fitness.model;

/**
 * One workout session of a plan day, as the history chart counts it: when (date), which plan
 * (type) and day, the action it started at and the one it reached, out of the day's total.
 * WorkoutDao.loadStreaks builds the runs: a session after a finished run starts a new run at 1.
 */
public class StreakEntry {

    public long date;
    public int day;
    public int type;
    public int streak;
    public int startAction;
    public int endAction;
    public int streakLimit;

    /**
     * Takes no startAction: it starts out equal to streak, so a caller that needs another start
     * must set the field itself.
     */
    public StreakEntry(long date, int day, int type, int streak, int endAction, int streakLimit) {
        this.date = date;
        this.day = day;
        this.type = type;
        this.streak = streak;
        this.startAction = streak;
        this.endAction = endAction;
        this.streakLimit = streakLimit;
    }
}
