/*
 * Keeps one LWIndexActivity in a static field that callers set and read directly. resetActivity
 * hands ClearActivityAction to TaskRunner.INSTANCE.run, which clears that field and resets
 * consent. registerActivity is separate: it adds any Activity to ActivityStack and leaves the held
 * field alone.
 */
package app.calendar2;

import android.annotation.SuppressLint;
import android.app.Activity;
import loseweight.weightloss.buttlegsworkout.LWIndexActivity;
import app.guide.ActivityStack;
import tasks.TaskRunner;

/**
 * @brief 对外打开接口 IndexActivityHolder
 *
 * 提供统一入口以重置或获取内部状态：@sa [IndexActivityHolder]
 *
 * @sa [setActivity] 设置方法
 * @sa [getActivity] 获取方法
 * @sa [ClearActivityAction] 由 resetActivity() 通过 TaskRunner.INSTANCE.run(...) 调用
 */
public final class IndexActivityHolder {
    /**
     * Static, so the held activity stays referenced until setActivity(null) or ClearActivityAction
     * clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static LWIndexActivity activity = null;
    public static final IndexActivityHolder INSTANCE = new IndexActivityHolder();

    private IndexActivityHolder()
    {

    }

    public static final  LWIndexActivity getActivity() {
        return activity;
    }

    public static final void resetActivity() {

        // The clearing work runs through TaskRunner rather than directly in this method.
        TaskRunner.INSTANCE.run(ClearActivityAction.INSTANCE);
    }

    public static final void setActivity(LWIndexActivity activity) {
        IndexActivityHolder.activity = activity;
    }

    /**
     * Does not touch the activity field; only ActivityStack sees this activity.
     */
    public static final void registerActivity(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }

}
