/*
 * Tracks which medals the user has earned and maps them to ids, tiers, pictures and text. A single
 * in-memory list, achievedMedals, is the shared state: recordMedal adds to it and hands each
 * record to MedalStore on a coroutine, while isAchieved and findMedalById read from it. The unlock
 * methods turn a tier from PromptPolicy, or a progress level, into medal types and pass them to
 * recordMedal. The lookup and text methods turn ids into MedalType values, drawables and strings,
 * and buildMedalStatusMap makes the earned and locked set shown to the user.
 */
package app.medal

import android.content.Context
import app.calendar2.PromptPolicy
import buttocksworkout.hipsworkouts.forwomen.legworkout.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import loseweight.weightloss.buttlegsworkout.utils.MedalStore
import model.MedalRecord
import model.MedalType
import strings.StringDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MedalUtils {

    /**
     * Only reset writes this here, and it sets it to false.
     */
    var isDataReady: Boolean = false

    /**
     * Only reset writes this here, and it sets it to 0.0.
     */
    var progress: Double = 0.0

    /**
     * Each earned medal is held here once, with the most recently recorded one last. Lookups match
     * by id.
     */
    val achievedMedals = mutableListOf<MedalRecord>()

    /**
     * Clears the earned list, progress and the ready flag together. It does not touch records
     * already saved through MedalStore.
     */
    fun reset() {
        achievedMedals.clear()
        progress = 0.0
        isDataReady = false
    }

    /**
     * Tiers 0, 1 and 2 map to TIMES1, TIMES2 and TIMES3. Any other tier falls back to TIMES1,
     * whereas unlockTimeMedal records nothing for such a tier.
     */
    fun getTimeMedalId(context: Context): Int {
        return when (PromptPolicy.instance.getTimesTier(context)) {
            0 -> MedalType.TIMES1.id
            1 -> MedalType.TIMES2.id
            2 -> MedalType.TIMES3.id
            else -> MedalType.TIMES1.id
        }
    }

    /**
     * Takes the tier as an argument instead of reading PromptPolicy. Values 0 to 2 pick DAY1 to
     * DAY3, and anything else gives DAY1.
     */
    fun getDayMedalId(dayTimes: Int): Int {
        return when (dayTimes) {
            0 -> MedalType.DAY1.id
            1 -> MedalType.DAY2.id
            2 -> MedalType.DAY3.id
            else -> MedalType.DAY1.id
        }
    }

    /**
     * A day tier outside 0 to 2 returns before recordMedal is reached, so nothing is stored.
     * Unlocking a medal that is already held refreshes its timestamp instead of adding a second
     * copy.
     */
    fun unlockDayMedal(context: Context) {
        val type = when (PromptPolicy.instance.getDayTier(context)) {
            0 -> MedalType.DAY1
            1 -> MedalType.DAY2
            2 -> MedalType.DAY3
            else -> return
        }
        recordMedal(context, type.id)
    }

    /**
     * Login tiers 0 to 3 pick LOGIN1 to LOGIN4. Any other tier returns without recording.
     */
    fun unlockLoginMedal(context: Context) {
        val type = when (PromptPolicy.instance.getLoginTier(context)) {
            0 -> MedalType.LOGIN1
            1 -> MedalType.LOGIN2
            2 -> MedalType.LOGIN3
            3 -> MedalType.LOGIN4
            else -> return
        }
        recordMedal(context, type.id)
    }

    fun unlockTimeMedal(context: Context) {
        val type = when (PromptPolicy.instance.getTimesTier(context)) {
            0 -> MedalType.TIMES1
            1 -> MedalType.TIMES2
            2 -> MedalType.TIMES3
            else -> return
        }
        recordMedal(context, type.id)
    }

    fun getLoginMedalType(context: Context): MedalType {
        return when (PromptPolicy.instance.getLoginTier(context)) {
            2 -> MedalType.LOGIN2
            3 -> MedalType.LOGIN3
            7 -> MedalType.LOGIN4
            else -> MedalType.LOGIN1
        }
    }

    /**
     * Levels are cumulative. For example, level 2 with CALORIE1 already earned records only
     * CALORIE2. The isAchieved checks keep earned medals from being moved and re-timestamped.
     * Levels other than 1 to 3 do nothing.
     */
    fun unlockMedals(context: Context, progressLevel: Int) {

        when (progressLevel) {
            3 -> {
                if (!isAchieved(MedalType.CALORIE1)) recordMedal(context, MedalType.CALORIE1.id)
                if (!isAchieved(MedalType.CALORIE2)) recordMedal(context, MedalType.CALORIE2.id)
                if (!isAchieved(MedalType.CALORIE3)) recordMedal(context, MedalType.CALORIE3.id)
            }
            2 -> {
                if (!isAchieved(MedalType.CALORIE1)) recordMedal(context, MedalType.CALORIE1.id)
                if (!isAchieved(MedalType.CALORIE2)) recordMedal(context, MedalType.CALORIE2.id)
            }
            1 -> {
                if (!isAchieved(MedalType.CALORIE1)) recordMedal(context, MedalType.CALORIE1.id)
            }
        }
    }

    fun isAchieved(type: MedalType): Boolean {
        return achievedMedals.any { it.id == type.id }
    }

    // Moves the medal to the end of the list with a fresh timestamp and persists it.
    fun recordMedal(context: Context, type: Int) {
        val old = findMedalById(type)
        if (old != null) {
            achievedMedals.remove(old)
        }

        val now = System.currentTimeMillis()
        // An existing record is reused after updateTime is called on it. Otherwise a new record is
        // built with the current time.
        val record = old?.apply { updateTime(now) } ?: MedalRecord(type, now)
        achievedMedals.add(record)
        // The list is updated before the save starts, so isAchieved is true at once. The save runs
        // on a coroutine, so this method returns before the medal is persisted.
        GlobalScope.launch { MedalStore.INSTANCE.saveRecord(context, record) }
    }

    /**
     * The pattern comes from StringDecoder, and the output follows the device's default locale.
     */
    fun formatDate(timestamp: Long): String {
        val sdf = SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault())
        return sdf.format(Date(timestamp))
    }

    /**
     * The when has no else branch, so it must cover every MedalType. A new type will not compile
     * until it is added here. Without the achieved argument, the locked picture is returned.
     */
    fun MedalType.drawableId(achieved: Boolean = false): Int = when (this) {
        MedalType.TIMES1 -> if (achieved) R.drawable.ic_medal_times1 else R.drawable.ic_medal_times1_no
        MedalType.TIMES2 -> if (achieved) R.drawable.ic_medal_times2 else R.drawable.ic_medal_times2_no
        MedalType.TIMES3 -> if (achieved) R.drawable.ic_medal_times3 else R.drawable.ic_medal_times3_no

        MedalType.CALORIE1 -> if (achieved) R.drawable.ic_medal_calorie1 else R.drawable.ic_medal_calorie1_no
        MedalType.CALORIE2 -> if (achieved) R.drawable.ic_medal_calorie2 else R.drawable.ic_medal_calorie2_no
        MedalType.CALORIE3 -> if (achieved) R.drawable.ic_medal_calorie3 else R.drawable.ic_medal_calorie3_no

        MedalType.DAY1 -> if (achieved) R.drawable.ic_medal_day1 else R.drawable.ic_medal_day1_no
        MedalType.DAY2 -> if (achieved) R.drawable.ic_medal_day2 else R.drawable.ic_medal_day2_no
        MedalType.DAY3 -> if (achieved) R.drawable.ic_medal_day3 else R.drawable.ic_medal_day3_no

        MedalType.LOGIN1 -> if (achieved) R.drawable.ic_medal_login1 else R.drawable.ic_medal_login1_no
        MedalType.LOGIN2 -> if (achieved) R.drawable.ic_medal_login2 else R.drawable.ic_medal_login2_no
        MedalType.LOGIN3 -> if (achieved) R.drawable.ic_medal_login3 else R.drawable.ic_medal_login3_no
        MedalType.LOGIN4 -> if (achieved) R.drawable.ic_medal_login4 else R.drawable.ic_medal_login4_no
    }

    /**
     * A null or unknown id falls back to TIMES1. Callers therefore cannot tell an unknown id apart
     * from TIMES1.
     */
    fun getMedalTypeById(id: Int?): MedalType {
        return when (id) {
            MedalType.TIMES1.id -> MedalType.TIMES1
            MedalType.TIMES2.id -> MedalType.TIMES2
            MedalType.TIMES3.id -> MedalType.TIMES3

            MedalType.CALORIE1.id -> MedalType.CALORIE1
            MedalType.CALORIE2.id -> MedalType.CALORIE2
            MedalType.CALORIE3.id -> MedalType.CALORIE3

            MedalType.DAY1.id -> MedalType.DAY1
            MedalType.DAY2.id -> MedalType.DAY2
            MedalType.DAY3.id -> MedalType.DAY3

            MedalType.LOGIN1.id -> MedalType.LOGIN1
            MedalType.LOGIN2.id -> MedalType.LOGIN2
            MedalType.LOGIN3.id -> MedalType.LOGIN3
            MedalType.LOGIN4.id -> MedalType.LOGIN4
            else -> MedalType.TIMES1
        }
    }

    /**
     * A null record yields TIMES1 through getMedalTypeById.
     */
    fun getMedalTypeOf(record: MedalRecord?): MedalType {
        return getMedalTypeById(record?.id)
    }

    /**
     * Returns the first record with a matching id, or null if there is none. A null argument
     * matches no record.
     */
    fun findMedalById(type: Int?): MedalRecord? =
        achievedMedals.find { it.id == type }

    /**
     * A null context, a null type or an unknown id all give an empty string. Tiers of the same
     * kind share one title, for example TIMES2 and TIMES3. LOGIN1 is the only case that does not
     * pass name as a format argument.
     */
    fun getMedalTitle(context: Context?, type: Int?): String {
        val name = StringDecoder.decode("", "")
        if (context == null || type == null) return ""
        return when (type) {
            MedalType.TIMES1.id -> context.getString(R.string.medal_title_time1, name)
            MedalType.TIMES2.id, MedalType.TIMES3.id -> context.getString(R.string.medal_title_times, name)

            MedalType.CALORIE1.id, MedalType.CALORIE2.id, MedalType.CALORIE3.id ->
                context.getString(R.string.medal_title_burn, name)

            MedalType.DAY1.id -> context.getString(R.string.medal_title_celebrate_day1, name)
            MedalType.DAY2.id, MedalType.DAY3.id ->
                context.getString(R.string.medal_title_celebrate_day, name)

            MedalType.LOGIN1.id -> context.getString(R.string.celebrate_first)
            MedalType.LOGIN2.id, MedalType.LOGIN3.id, MedalType.LOGIN4.id ->
                context.getString(R.string.medal_title_celebrate_login, name)

            else -> ""
        }
    }

    /**
     * Uses the same null and unknown-id handling as getMedalTitle. The calorie description nests
     * the formatted burn title as its argument.
     */
    fun getMedalDescription(context: Context?, type: Int?): String {
        val name = StringDecoder.decode("", "")
        if (context == null || type == null) return ""
        return when (type) {
            MedalType.TIMES1.id ->
                context.getString(R.string.medal_desc_time1, name)

            MedalType.TIMES2.id, MedalType.TIMES3.id ->
                context.getString(R.string.medal_desc_times, name)

            MedalType.CALORIE1.id, MedalType.CALORIE2.id, MedalType.CALORIE3.id ->
                context.getString(R.string.medal_desc_burn, context.getString(R.string.medal_title_burn, name))

            MedalType.DAY1.id ->
                context.getString(R.string.medal_desc_celebrate_day1, name)

            MedalType.DAY2.id, MedalType.DAY3.id ->
                context.getString(R.string.medal_desc_celebrate_day, name)

            MedalType.LOGIN1.id ->
                context.getString(R.string.medal_desc_celebrate_login1, name)

            MedalType.LOGIN2.id, MedalType.LOGIN3.id, MedalType.LOGIN4.id ->
                context.getString(R.string.medal_desc_celebrate_login, name)

            else -> ""
        }
    }

    // With fewer than three medals, the achieved ones are followed by locked placeholders.
    fun buildMedalStatusMap(achievedMedals: List<MedalRecord>?): LinkedHashMap<Int, Boolean> {
        val result = LinkedHashMap<Int, Boolean>()
        // A null list counts as zero medals, which leads to the three locked placeholders at the
        // end.
        val count = achievedMedals?.size ?: 0

        // With three or more medals, only earned ones appear, in the order the list gives them.
        if (count >= 3) {
            achievedMedals?.forEach { result[it.id] = true }
        } else {

            if (count == 1) {
                val r1 = achievedMedals?.get(0) ?: return result
                result[r1.id] = true

                // One login medal adds a locked DAY1, and one day medal adds a locked LOGIN1,
                // followed by a locked TIMES1. For example, [DAY2] gives {DAY2: true, LOGIN1:
                // false, TIMES1: false}.
                val counterpartType = when {
                    isLoginType(getMedalTypeOf(r1)) -> MedalType.DAY1
                    isDayType(getMedalTypeOf(r1)) -> MedalType.LOGIN1
                    else -> {
                        // A single times or calorie medal gets locked LOGIN1 and DAY1 entries and
                        // returns early. For example, [CALORIE1] gives {CALORIE1: true, LOGIN1:
                        // false, DAY1: false}.
                        result[MedalType.LOGIN1.id] = false
                        result[MedalType.DAY1.id] = false
                        return result
                    }
                }

                result[counterpartType.id] = false
                result[MedalType.TIMES1.id] = false
                return result
            }

            if (count == 2) {
                achievedMedals?.forEach { result[it.id] = true }
                // a third, locked medal that is not one of the two
                val locked = listOf(MedalType.DAY1, MedalType.LOGIN1, MedalType.TIMES1).first { !result.containsKey(it.id) }
                result[locked.id] = false
                return result
            }

            // With no medals, LOGIN1, DAY1 and TIMES1 are all shown locked, in that order.
            result[MedalType.LOGIN1.id] = false
            result[MedalType.DAY1.id] = false
            result[MedalType.TIMES1.id] = false
        }
        return result
    }

    fun isLoginType(type: MedalType): Boolean =
        type == MedalType.LOGIN1 || type == MedalType.LOGIN2 ||
                type == MedalType.LOGIN3 || type == MedalType.LOGIN4

    fun isDayType(type: MedalType): Boolean =
        type == MedalType.DAY1 || type == MedalType.DAY2 || type == MedalType.DAY3

    /**
     * Uses the same thresholds as unlockMedals but lists the highest tier first and records
     * nothing. For example, level 3 with CALORIE1 earned returns [CALORIE3, CALORIE2]. Called
     * before unlockMedals with the same level, it lists exactly what that call will record.
     */
    fun getPendingMedalIds(progressLevel: Int): List<Int> {
        val list = mutableListOf<Int>()
        when (progressLevel) {
            3 -> {
                if (!isAchieved(MedalType.CALORIE3)) list.add(MedalType.CALORIE3.id)
                if (!isAchieved(MedalType.CALORIE2)) list.add(MedalType.CALORIE2.id)
                if (!isAchieved(MedalType.CALORIE1)) list.add(MedalType.CALORIE1.id)
            }

            2 -> {
                if (!isAchieved(MedalType.CALORIE2)) list.add(MedalType.CALORIE2.id)
                if (!isAchieved(MedalType.CALORIE1)) list.add(MedalType.CALORIE1.id)
            }

            1 -> {
                if (!isAchieved(MedalType.CALORIE1)) list.add(MedalType.CALORIE1.id)
            }
        }
        return list
    }

}
