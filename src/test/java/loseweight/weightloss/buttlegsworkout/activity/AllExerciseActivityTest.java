/*
 * Loads the bundled exercises through ExerciseFramesLoader, then opens AllExerciseActivity and
 * waits until its list adapter is replaced. The empty list that follows shows the activity does
 * its own read and does not reuse the loader's 14 exercises. waitUntil polls the main looper
 * because the read finishes asynchronously.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import frames.ExerciseFramesLoader;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.BehindGuards;

/** The exercise list reads the exercises of its own folder, whatever another folder has loaded. */
public class AllExerciseActivityTest extends BehindGuards {

    @Test
    public void listsOnlyTheExercisesOfItsOwnFolder() throws InterruptedException {
        // A workout loads the bundled exercises of its folder.
        assertEquals(14, ExerciseFramesLoader.getInstance().load(RuntimeEnvironment.getApplication()).size());
        // The list reads under a hidden folder name, which holds none here, so once its load ends it
        // stays on its progress row instead of showing the other folder's exercises.
        AllExerciseActivity list = Robolectric.setupActivity(AllExerciseActivity.class);
        ListView listView = list.findViewById(R.id.listview);
        // The adapter set at creation is kept, so the wait ends only when the finished load
        // installs a new one.
        ListAdapter before = listView.getAdapter();
        waitUntil(() -> listView.getAdapter() != before);
        assertEquals(0, listView.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.progressbar).getVisibility());
    }

    /**
     * Checks the condition up to 300 times, sleeping 10 ms and idling the main looper between
     * checks. It returns without failing on timeout, so the caller's assertions report the
     * failure.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
