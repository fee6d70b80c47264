package app.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.auth.AuthUtilsKt;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import start.BehindGuards;

/** The sign-in sheet for a signed-out user: the Google row is there to tap, the signed-in rows are not. */
public class LoginSheetGuestViewTest extends BehindGuards {

    @Test
    public void signedOutSheetShowsGoogleRowAndHidesLogOutRows() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LoginBottomSheet sheet = new LoginBottomSheet();
        sheet.showNow(host.getSupportFragmentManager(), "login");
        ShadowLooper.idleMainLooper();
        View root = sheet.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        assertFalse(AuthUtilsKt.isLoggedIn());
        View google = root.findViewById(R.id.cl_login_with_google_layout);
        assertTrue(google.isShown());
        assertTrue(google.getHeight() > 0);
        assertTrue(google.hasOnClickListeners());
        for (int id : new int[]{R.id.tv_logout, R.id.tv_logout_sync, R.id.tv_delete, R.id.tv_logout_account_name}) {
            assertFalse(root.findViewById(id).isShown());
        }
    }
}
