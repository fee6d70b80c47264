package loseweight.weightloss.buttlegsworkout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.exercise.model.ExerciseVo;
import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.ui.widget.play.ActionPlayView;

import frames.ExerciseFramesLoader;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.BehindGuards;

/** The exercise list of the bundled data, and the preview of one exercise with its animation. */
public class AllExerciseActivityTest extends BehindGuards {

    @Test
    public void listsTheExercisesAndATapPreviewsOneWithItsAnimation() throws InterruptedException {
        // The list reads the exercises under a hidden folder name; it finds them once a workout has
        // loaded them, as the player and the preview do.
        ExerciseFramesLoader.getInstance().load(RuntimeEnvironment.getApplication());
        AllExerciseActivity list = Robolectric.setupActivity(AllExerciseActivity.class);
        ListView listView = list.findViewById(R.id.listview);
        waitUntil(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 0);
        assertEquals(14, listView.getAdapter().getCount());
        ExerciseVo squats = (ExerciseVo) listView.getAdapter().getItem(1);
        assertEquals("Squats", squats.name);

        shadowOf(listView).performItemClick(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        ActionPreviewActivity preview = Robolectric.buildActivity(ActionPreviewActivity.class, next).setup().get();
        assertEquals("2_Squats", ((TextView) preview.findViewById(R.id.tv_introduce_title)).getText().toString());
        assertEquals(squats.introduce,
                ((TextView) preview.findViewById(R.id.tv_introduce_content)).getText().toString());

        ActionPlayView playView = preview.findViewById(R.id.action_play_view);
        LottieAnimationView animation = (LottieAnimationView) playView.getChildAt(playView.getChildCount() - 1);
        waitUntil(() -> animation.getComposition() != null);
        assertNotNull(animation.getComposition());
        // Two frames of one second each.
        assertEquals(2000L, animation.getDuration());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
