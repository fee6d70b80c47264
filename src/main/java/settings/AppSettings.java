/*
 * Only constant key parts live here. One plan part and three level parts give three keys, one for
 * each level index from 0 to 2.
 */
package settings;

/**
 * The parts of the per-level progress keys: the plan part (by stub) and the level part (by level).
 * WorkoutUtils.buildKey joins one of each into the key under which a level's furthest day is kept.
 */
public final class AppSettings {
    public static final String[] PREF_KEYS_LIST = {"plan"};
    public static final String[] PREF_KEYS_EXTRA = {"level0", "level1", "level2"};

    private AppSettings() {
    }
}
