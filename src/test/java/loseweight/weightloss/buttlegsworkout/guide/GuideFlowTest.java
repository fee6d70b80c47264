package loseweight.weightloss.buttlegsworkout.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.BehindGuards;

/** The onboarding guide: Next moves on to the following screen, Back returns; the body-shape seekbar snaps to its steps. */
public class GuideFlowTest extends BehindGuards {

    @Test
    public void bodyShapeAsksCurrentThenTargetThenSquats() {
        GuideBodyShopActivity current = Robolectric.setupActivity(GuideBodyShopActivity.class);
        assertEquals(7, current.getProgress());
        current.findViewById(R.id.btn_next).performClick();
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(GuideBodyShopActivity.class.getName(), next.getComponent().getClassName());

        GuideBodyShopActivity target = Robolectric.buildActivity(GuideBodyShopActivity.class, next).setup().get();
        assertEquals(8, target.getProgress());
        target.findViewById(R.id.btn_next).performClick();
        assertEquals(GuideSquatsCountActivity.class.getName(),
                shadowOf(target).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void birthYearBackClosesTheScreenWithoutOpeningTheHeightScreen() {
        // Every hidden preference key is the empty text: a user with nothing saved starts from an empty file.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        GuideBirthYearActivity birthYear = Robolectric.setupActivity(GuideBirthYearActivity.class);
        birthYear.getBinding().btnBack.performClick();
        assertNull(shadowOf(birthYear).getNextStartedActivity());
        assertTrue(birthYear.isFinishing());
    }

    @Test
    public void bodyShapeSeekbarSnapsToTheNearestShape() {
        GuideBodyShopActivity activity = Robolectric.setupActivity(GuideBodyShopActivity.class);
        SeekBar top = activity.findViewById(R.id.seekbar_top);
        SeekBar bottom = activity.findViewById(R.id.seekbar_bottom);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(top).getOnSeekBarChangeListener();

        int[][] releases = {{16, 33}, {48, 33}, {49, 66}, {82, 66}, {83, 100}, {15, 0}};
        for (int[] release : releases) {
            top.setProgress(release[0]);
            listener.onStopTrackingTouch(top);
            assertEquals("released at " + release[0], release[1], top.getProgress());
            assertEquals("released at " + release[0], release[1], bottom.getProgress());
        }
    }

    @Test
    public void whereToTrainThenWorkoutTypeThenCelebration() {
        GuidePreferToWorkoutActivity where = Robolectric.setupActivity(GuidePreferToWorkoutActivity.class);
        where.findViewById(R.id.btn_next).performClick();
        Intent type = shadowOf(where).getNextStartedActivity();
        assertEquals(GuidePreferWorkoutTypeActivity.class.getName(), type.getComponent().getClassName());

        GuidePreferWorkoutTypeActivity typeScreen =
                Robolectric.buildActivity(GuidePreferWorkoutTypeActivity.class, type).setup().get();
        typeScreen.findViewById(R.id.btn_next).performClick();
        assertEquals(GuideCelebrateReachActivity.class.getName(),
                shadowOf(typeScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
