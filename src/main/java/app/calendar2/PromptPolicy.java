/*
 * Decides whether two kinds of prompt may show, based on which medals MedalUtils reports as
 * achieved and on a counter kept through SettingsPrefs. Each medal family maps to a tier by
 * finding its highest achieved member through findFirstMatch. shouldShowPrompt first brings the
 * counter up to the login tier, then gates on dates and the counter; on success it unlocks a login
 * medal and raises the counter. canShowSecond gates the same way on the day medal, without a
 * counter, and unlocks a day medal.
 */
package app.calendar2;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.DateUtils;

import java.util.Iterator;
import java.util.List;

import strings.StringDecoder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.medal.MedalUtils;
import model.MedalRecord;
import model.MedalType;

/**
 * Rules for when prompts may show, based on achieved medals and a count
 * kept in SharedPreferences.
 */
public final class PromptPolicy {

    public final static String promptKeyOne = StringDecoder.decode("", "");
    public final static String promptKeyTwo = StringDecoder.decode("", "");

    /**
     * PromptRules has a private constructor and no fields, so callers share this instance and all
     * state lives in preferences and MedalUtils.
     */
    public static final PromptRules instance = new PromptRules();

    public static final class PromptRules {
        private PromptRules() { }

        /**
         * Without force, an existing non-empty value that differs from a fixed decoded marker is
         * kept; only force, an empty store or the marker value let current replace it.
         */
        public final void saveValue(Context context, String current, boolean force) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            Intrinsics.checkNotNullParameter(current, StringDecoder.decode("", ""));
            if (!force && (getStoredValue(context).length() > 0) && !Intrinsics.areEqual(getStoredValue(context), StringDecoder.decode("", ""))) {
                return;
            }
            SettingsPrefs.saveString(context, StringDecoder.decode("", ""), current);
        }

        /**
         * Falls back to a decoded default when the key is unset; the Kotlin null check throws if
         * the read still yields null.
         */
        public final String getStoredValue(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            String string3 = SettingsPrefs.getString3(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            Intrinsics.checkNotNullExpressionValue(string3, StringDecoder.decode("", ""));
            return string3;
        }

        public final int getStoredInt(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            return SettingsPrefs.getInt2(context, StringDecoder.decode("", ""), 0);
        }

        /**
         * Every counter change also records a timestamp through PreferenceHelper.
         */
        public final void setStoredCount(Context context, int n) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            SettingsPrefs.putInt2(context, StringDecoder.decode("", ""), n);
            PreferenceHelper.saveTimestamp(context, StringDecoder.decode("", ""));
        }

        /**
         * Returns 3, 2 or 1 for the highest calorie medal held, and 0 when none of the three is
         * held or no medal is achieved at all.
         */
        public final int getCalorieTier(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            if (MedalUtils.INSTANCE.getAchievedMedals().isEmpty()) {
                return 0;
            }
            MedalRecord record = findCalorieMedal();
            if (record != null) {
                int medalId = record.getMedalId();
                if (medalId == MedalType.CALORIE3.getId()) {
                    return 3;
                }
                if (medalId == MedalType.CALORIE2.getId()) {
                    return 2;
                }
                if (medalId == MedalType.CALORIE1.getId()) {
                    return 1;
                }
            }
            return 0;
        }

        /**
         * Same scheme as the calorie tier, except that LOGIN4 maps to 7 rather than 4.
         */
        public final int getLoginTier(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            if (MedalUtils.INSTANCE.getAchievedMedals().isEmpty()) {
                return 0;
            }
            MedalRecord record = findLoginMedal();
            if (record != null) {
                int medalId = record.getMedalId();
                if (medalId == MedalType.LOGIN4.getId()) {
                    return 7;
                }
                if (medalId == MedalType.LOGIN3.getId()) {
                    return 3;
                }
                if (medalId == MedalType.LOGIN2.getId()) {
                    return 2;
                }
                if (medalId == MedalType.LOGIN1.getId()) {
                    return 1;
                }
            }
            return 0;
        }

        /**
         * Returns 3, 2 or 1 for DAY3, DAY2 or DAY1, else 0; without force, canShowSecond refuses
         * once this reaches 3.
         */
        public final int getDayTier(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            if (MedalUtils.INSTANCE.getAchievedMedals().isEmpty()) {
                return 0;
            }
            MedalRecord record = findDayMedal();
            if (record != null) {
                int medalId = record.getMedalId();
                if (medalId == MedalType.DAY3.getId()) {
                    return 3;
                }
                if (medalId == MedalType.DAY2.getId()) {
                    return 2;
                }
                if (medalId == MedalType.DAY1.getId()) {
                    return 1;
                }
            }
            return 0;
        }

        public final int getTimesTier(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            if (MedalUtils.INSTANCE.getAchievedMedals().isEmpty()) {
                return 0;
            }
            MedalRecord record = findTimesMedal();
            if (record != null) {
                int medalId = record.getMedalId();
                if (medalId == MedalType.TIMES3.getId()) {
                    return 3;
                }
                if (medalId == MedalType.TIMES2.getId()) {
                    return 2;
                }
                if (medalId == MedalType.TIMES1.getId()) {
                    return 1;
                }
            }
            return 0;
        }

        public final boolean shouldShowPrompt(Context ctx, boolean force) {
            Intrinsics.checkNotNullParameter(ctx, StringDecoder.decode("", ""));
            MedalUtils medalUtils = MedalUtils.INSTANCE;
            // Runs only while the data-ready flag is clear, and sets it before any check, so a
            // call that ends in false still uses up the pass.
            if (medalUtils.isDataReady()) {
                return false;
            }
            medalUtils.setDataReady(true);
            int tier = getLoginTier(ctx);
            int storedCount = getStoredInt(ctx);
            MedalRecord loginRecord = findLoginMedal();
            // When the login tier has outrun the counter, the counter is raised to it. From tier 3
            // up, the new value is 3 plus the whole days since the login medal was achieved, and a
            // missing medal counts as time 0. For example, LOGIN3 achieved 2 days ago with a
            // counter of 1 gives a tier of 5 and a counter of 5.
            if (tier > storedCount) {
                int daysBetweenMillis = DateUtils.daysBetweenMillis(loginRecord != null ? loginRecord.getAchievedTime() : 0L, System.currentTimeMillis());
                if (tier >= 3) {
                    if (daysBetweenMillis < 1) {
                        tier = 3;
                    } else {
                        tier = daysBetweenMillis + 3;
                    }
                }
                setStoredCount(ctx, tier);
                storedCount = tier;
            }
            // Without force, the prompt is held back when the login medal's time is in the future,
            // when it was achieved today, when the tier is 7 or more, or when the counter is 3 to
            // 6. If none of these holds, control falls through to the unlock and returns true.
            if (!force) {
                MedalRecord loginRecord2 = findLoginMedal();
                if ((loginRecord2 != null ? loginRecord2.getAchievedTime() : 0L) > System.currentTimeMillis()
                        || DateUtils.isToday(loginRecord != null ? loginRecord.getAchievedTime() : 0L) || tier >= 7
                        || (3 <= storedCount && storedCount < 7)) {
                    // Inside the gate, only a counter of 3 to 6 whose login medal was not achieved
                    // today can go further; every other case returns false.
                    if (DateUtils.isToday(loginRecord != null ? loginRecord.getAchievedTime() : 0L) || !(3 <= storedCount && storedCount < 7)) {
                        return false;
                    }
                    Number timestamp = PreferenceHelper.getTimestamp(ctx, StringDecoder.decode("", ""));
                    Intrinsics.checkNotNullExpressionValue(timestamp, StringDecoder.decode("", ""));
                    // A PreferenceHelper timestamp dated today also returns false.
                    if (DateUtils.isToday(timestamp.longValue())) {
                        return false;
                    }
                    // Counters of 3 to 5 step up by one and return false; only 6 falls through.
                    // For example, 5 becomes 6, and a later call that passes the checks above
                    // unlocks the medal and stores 7.
                    if (storedCount != 6) {
                        setStoredCount(ctx, storedCount + 1);
                        return false;
                    }
                }
            }
            // Reached when forced or when the gate lets the call through; the counter then goes up
            // by one.
            medalUtils.unlockLoginMedal(ctx);
            setStoredCount(ctx, storedCount + 1);
            return true;
        }

        /**
         * Without force, returns false when the login medal's time lies in the future, when the
         * day medal was achieved today, or when the day tier is 3 or more. Otherwise, and always
         * when forced, it unlocks a day medal and returns true. A missing medal counts as time 0.
         */
        public final boolean canShowSecond(Context ctx, boolean force) {
            Intrinsics.checkNotNullParameter(ctx, StringDecoder.decode("", ""));
            int dayTier = getDayTier(ctx);
            if (!force) {
                MedalRecord loginRecord = findLoginMedal();
                if ((loginRecord != null ? loginRecord.getAchievedTime() : 0L) > System.currentTimeMillis()) {
                    return false;
                }
                MedalRecord dayRecord = findDayMedal();
                if (DateUtils.isToday(dayRecord != null ? dayRecord.getAchievedTime() : 0L) || dayTier >= 3) {
                    return false;
                }
            }
            MedalUtils.INSTANCE.unlockDayMedal(ctx);
            return true;
        }

        /**
         * Passes n straight to MedalUtils.unlockMedals with no range check.
         */
        public final void applyTier(Context context, int n) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            MedalUtils.INSTANCE.unlockMedals(context, n);
        }

        /**
         * Only asks MedalUtils to unlock the time medal; no stored preference is touched here.
         */
        public final void reset(Context context) {
            Intrinsics.checkNotNullParameter(context, StringDecoder.decode("", ""));
            MedalUtils.INSTANCE.unlockTimeMedal(context);
        }

        /**
         * Each family is listed highest first, so findFirstMatch yields its top achieved medal.
         */
        private final MedalRecord findCalorieMedal() {
            return findFirstMatch(CollectionsKt.listOf(MedalType.CALORIE3, MedalType.CALORIE2, MedalType.CALORIE1));
        }

        private final MedalRecord findLoginMedal() {
            return findFirstMatch(CollectionsKt.listOf(MedalType.LOGIN4, MedalType.LOGIN3, MedalType.LOGIN2, MedalType.LOGIN1));
        }

        private final MedalRecord findDayMedal() {
            return findFirstMatch(CollectionsKt.listOf(MedalType.DAY3, MedalType.DAY2, MedalType.DAY1));
        }

        private final MedalRecord findTimesMedal() {
            return findFirstMatch(CollectionsKt.listOf(MedalType.TIMES3, MedalType.TIMES2, MedalType.TIMES1));
        }

        /**
         * Priority follows the order of ids, not of the achieved records: each type in turn is
         * checked against every achieved record. With LOGIN1 and LOGIN3 both achieved, LOGIN3's
         * record is returned. Returns null when no type matches, including when nothing is
         * achieved.
         */
        private final MedalRecord findFirstMatch(List<? extends MedalType> ids) {
            Iterator<? extends MedalType> it = ids.iterator();
            while (it.hasNext()) {
                MedalType medal = it.next();
                for (final MedalRecord record : MedalUtils.INSTANCE.getAchievedMedals()) {
                    if (record.getMedalId() == medal.getId()) {
                        return record;
                    }
                }
            }
            return null;
        }
    }
}
