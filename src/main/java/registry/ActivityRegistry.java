package registry;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens opened before the main screen (splash, paywalls, plan screen); the main screen
 * closes them all when it opens.
 */
public final class ActivityRegistry {

    public static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        if (activity == null) return;
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) return;
        }
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
