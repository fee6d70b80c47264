package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.prefs.WeightRecords;

import start.BehindGuards;

/**
 * The report tab's weight card with no weight saved yet: the add-weight button is there to tap; the weight
 * dialog's day without a record reads the profile's weight.
 */
public class WeightFirstRecordTest extends BehindGuards {

    @Test
    public void noRecordsShowsAddWeightButton() {
        // Every hidden preference key is the empty text, so App's start-up values sit under the key
        // that the height is read from; a user with nothing saved starts from an empty file.
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        WeightFragment fragment = new WeightFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        View root = fragment.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        View button = root.findViewById(R.id.btnWeight_view);
        assertTrue(button.isShown());
        assertTrue(button.getHeight() > 0);
        assertTrue(button.hasOnClickListeners());
    }

    @Test
    public void aDayWithoutARecordReadsTheProfileWeight() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        // 143.3 lb is the profile's default weight; 165 is the default height, in cm
        assertEquals(143.3, WeightRecords.getWeightOnDate(context, 1L), 0.01);
    }
}
