/*
 * A statistic that extends StatisticBase with a fixed threshold, a measurable flag and a mutable
 * viewed ratio that starts at 0. create fixes the type string to "mrcStat". setViewedRatio stores
 * any float without comparing it to the threshold or clamping it.
 */
package ads.core;

public class MrcStatistic
        extends StatisticBase
{
    public final float threshold;
    public final boolean measurable;
    public float viewedRatio = 0.0f;

    public MrcStatistic(String type, String tag, float threshold, int adSectionId, boolean measurable)
    {
        super(type, tag, adSectionId);
        this.threshold = threshold;
        this.measurable = measurable;
    }

    public static MrcStatistic create(String tag, float threshold, int adSectionId, boolean measurable)
    {
        return new MrcStatistic("mrcStat", tag, threshold, adSectionId, measurable);
    }

    public void setViewedRatio(float value)
    {
        this.viewedRatio = value;
    }

    public float getViewedRatio()
    {
        return this.viewedRatio;
    }
}
