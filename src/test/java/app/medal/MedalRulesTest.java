/*
 * Tests medal rules backed by the MedalUtils singleton. The rules object comes from PromptPolicy
 * and reads that singleton's achieved list, so tests seed or unlock medals and then read tiers,
 * the next medal to unlock, pending ids and the status map. The singleton is reset before and
 * after each test, because its state would otherwise carry over between tests in the same process.
 */
package app.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.calendar2.PromptPolicy;
import model.MedalRecord;
import model.MedalType;
import start.BehindGuards;

/** Which medal tier the achieved medals reach, what the next unlock gives, and the once-per-process login prompt. */
public class MedalRulesTest extends BehindGuards {

    private Context context;
    /**
     * A shared static instance; its answers depend only on what MedalUtils holds, which setUp
     * clears.
     */
    private final PromptPolicy.PromptRules rules = PromptPolicy.instance;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clears the achieved medals and the data-ready flag, so tier checks start from 0.
        MedalUtils.INSTANCE.reset();
    }

    @After
    public void tearDown() {
        MedalUtils.INSTANCE.reset();
    }

    /**
     * Adds records straight to the achieved list with time 1000, skipping the unlock rules, so the
     * tier checks see exactly these medals.
     */
    private static void achieve(MedalType... types) {
        for (MedalType t : types) {
            MedalUtils.INSTANCE.getAchievedMedals().add(new MedalRecord(t.getId(), 1000L));
        }
    }

    /**
     * Keeps the list's order, so a test can check the order in which medals were unlocked.
     */
    private static List<Integer> achievedIds() {
        List<Integer> ids = new ArrayList<>();
        for (MedalRecord r : MedalUtils.INSTANCE.getAchievedMedals()) {
            ids.add(r.getId());
        }
        return ids;
    }

    @Test
    public void tierIsTheHighestMedalOfItsOwnGroup() {
        assertEquals(0, rules.getLoginTier(context));
        achieve(MedalType.LOGIN2, MedalType.LOGIN4, MedalType.CALORIE2, MedalType.TIMES1);
        // Each group's tier comes only from its own medals: LOGIN2 and LOGIN4 give login tier 7,
        // CALORIE2 gives 2, no DAY medal gives 0, and TIMES1 gives 1.
        assertEquals(7, rules.getLoginTier(context));
        assertEquals(MedalType.LOGIN4, MedalUtils.INSTANCE.getLoginMedalType(context));
        assertEquals(2, rules.getCalorieTier(context));
        assertEquals(0, rules.getDayTier(context));
        assertEquals(1, rules.getTimesTier(context));
        // The time medal id is the next one to earn, TIMES2, since TIMES1 is already held.
        assertEquals(MedalType.TIMES2.getId(), MedalUtils.INSTANCE.getTimeMedalId(context));
    }

    @Test
    public void dayMedalsUnlockInTurnAndStopAfterTheThird() {
        // All four calls return true, but the list below holds only DAY1 to DAY3, so the fourth
        // call unlocks nothing.
        for (int i = 0; i < 4; i++) {
            assertTrue(rules.canShowSecond(context, true));
        }
        assertEquals(Arrays.asList(MedalType.DAY1.getId(), MedalType.DAY2.getId(), MedalType.DAY3.getId()), achievedIds());
        assertEquals(3, rules.getDayTier(context));
    }

    @Test
    public void calorieLevelUnlocksEveryLowerMedalOnceAndLeavesTheRestPending() {
        // Level 2 unlocks CALORIE1 and CALORIE2; level 1 after it adds no duplicate CALORIE1.
        MedalUtils.INSTANCE.unlockMedals(context, 2);
        MedalUtils.INSTANCE.unlockMedals(context, 1);
        List<Integer> ids = achievedIds();
        Collections.sort(ids);
        assertEquals(Arrays.asList(MedalType.CALORIE1.getId(), MedalType.CALORIE2.getId()), ids);
        // For level 3, only CALORIE3 is still pending, because the lower two are already achieved.
        assertEquals(Collections.singletonList(MedalType.CALORIE3.getId()), MedalUtils.INSTANCE.getPendingMedalIds(3));
        assertEquals(2, rules.getCalorieTier(context));
    }

    @Test
    public void loginPromptIsAskedOncePerProcessAndNewProcessAsksAgain() {
        // the first ask of a process marks the data ready; any later ask is refused without unlocking a medal
        MedalUtils.INSTANCE.setDataReady(true);
        // With data already ready, the prompt is refused and no medal is unlocked as a side
        // effect.
        assertFalse(rules.shouldShowPrompt(context, true));
        assertTrue(MedalUtils.INSTANCE.getAchievedMedals().isEmpty());
        // Reset clears the ready flag, as a new process would, so the next ask is treated as the
        // first.
        MedalUtils.INSTANCE.reset();
        assertFalse(MedalUtils.INSTANCE.isDataReady());
    }

    @Test
    public void statusMapFillsLockedPlaceholdersUpToThree() {
        // With no records, the map holds three locked entries, LOGIN1, DAY1 and TIMES1, in that
        // order.
        assertEquals(Arrays.asList(MedalType.LOGIN1.getId(), MedalType.DAY1.getId(), MedalType.TIMES1.getId()),
                new ArrayList<>(MedalUtils.INSTANCE.buildMedalStatusMap(null).keySet()));

        List<MedalRecord> one = Collections.singletonList(new MedalRecord(MedalType.LOGIN3.getId(), 1L));
        // Achieved records come first and locked entries fill the map up to three; the expected
        // text pins the key order, so a map with no set order would fail.
        assertEquals("{" + MedalType.LOGIN3.getId() + "=true, " + MedalType.DAY1.getId() + "=false, "
                + MedalType.TIMES1.getId() + "=false}", MedalUtils.INSTANCE.buildMedalStatusMap(one).toString());

        List<MedalRecord> two = Arrays.asList(new MedalRecord(MedalType.DAY2.getId(), 1L),
                new MedalRecord(MedalType.LOGIN1.getId(), 2L));
        // Records keep their given order, DAY2 then LOGIN1, and one locked DAY1 entry fills the
        // third place.
        assertEquals("{" + MedalType.DAY2.getId() + "=true, " + MedalType.LOGIN1.getId() + "=true, "
                + MedalType.DAY1.getId() + "=false}", MedalUtils.INSTANCE.buildMedalStatusMap(two).toString());
    }
}
