/*
 * Clears the activity held by IndexActivityHolder. If one is held, it first gets
 * checkPermissionAndStart(true); then the holder is emptied and the shared ConsentManager is
 * reset. invoke exposes this as a no-argument function, which is how resetActivity hands it to
 * TaskRunner.
 */
package app.calendar2;

import consent.ConsentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import loseweight.weightloss.buttlegsworkout.LWIndexActivity;

/**
 * @brief 清理与收尾
 *
 * 通知并清除保存的 LWIndexActivity，然后重置 ConsentManager：@sa [ClearActivityAction]
 *
 * @sa [INSTANCE] 单例引用
 * @sa [dismissActivity] 清理逻辑
 */
final class ClearActivityAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Single shared instance, created in the static block; resetActivity always passes this one.
     */
    public static final ClearActivityAction INSTANCE;

    ClearActivityAction() {
        super(0);
    }

    /**
     * @brief 重置内部状态
     */
    public final void dismissActivity() {

        LWIndexActivity activity = IndexActivityHolder.getActivity();
        if (activity != null) {
            activity.checkPermissionAndStart(true);
        }

        // Runs whether or not an activity was held, so the holder ends empty in both cases.
        IndexActivityHolder.setActivity(null);
        ConsentManager.getInstance().reset();
    }

    @Override
    public Unit invoke() {
        this.dismissActivity();
        return Unit.INSTANCE;
    }

    static {
        ClearActivityAction action = new ClearActivityAction();
        INSTANCE = action;
    }

}
