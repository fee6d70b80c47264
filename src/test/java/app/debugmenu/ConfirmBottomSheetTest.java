package app.debugmenu;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import kotlin.Unit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import start.BehindGuards;

/** The confirm sheet that LWIndexActivity shows before it restarts: confirm runs its action once, cancel never. */
public class ConfirmBottomSheetTest extends BehindGuards {

    private final int[] runs = {0};

    private ConfirmBottomSheetFragment showSheet(FragmentActivity host) {
        ConfirmBottomSheetFragment sheet = new ConfirmBottomSheetFragment(() -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        sheet.show(host.getSupportFragmentManager(), "confirm");
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    @Test
    public void confirmRunsTheActionOnceAndCancelNever() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

        showSheet(host).getView().findViewById(R.id.cancel_button).performClick();
        assertEquals(0, runs[0]);

        showSheet(host).getView().findViewById(R.id.confirm_button).performClick();
        assertEquals(1, runs[0]);
    }
}
