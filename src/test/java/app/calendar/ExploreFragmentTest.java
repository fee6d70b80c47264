/*
 * Tests that the Explore tab, hosted in a bare activity, shows its first workout list row with its
 * title. A tap on that row starts the list activity, and that activity, built from the captured
 * intent, shows the same title and three workouts.
 */
package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import loseweight.weightloss.buttlegsworkout.activity.WorkoutListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import start.BehindGuards;

/** The Explore tab shows the library's default workout list; a tap opens it with its workouts. */
public class ExploreFragmentTest extends BehindGuards {

    @Test
    public void defaultWorkoutListOpensWorkoutListActivity() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ExploreFragment()).commitNow();
        // Runs work posted to the main looper during fragment start so the list rows exist before
        // the view tree is walked.
        shadowOf(Looper.getMainLooper()).idle();

        // The walk goes container, then its first child, then the first row, then that row's first
        // child; a change to the layout nesting breaks these casts.
        ViewGroup explore = (ViewGroup) ((ViewGroup) host.findViewById(R.id.dis_rl)).getChildAt(0);
        ViewGroup listRow = (ViewGroup) explore.getChildAt(0);
        assertEquals("Quick workouts", ((TextView) listRow.getChildAt(0)).getText().toString());
        listRow.performClick();

        // Robolectric records the started intent instead of launching it, so the test builds the
        // target itself from that intent to keep its extras.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkoutListActivity.class.getName(), next.getComponent().getClassName());
        WorkoutListActivity list = Robolectric.buildActivity(WorkoutListActivity.class, next).setup().get();
        assertEquals("Quick workouts",
                ((TextView) list.findViewById(R.id.explore_title_tv)).getText().toString());
        // Three is the item count the adapter reports for this default list.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
