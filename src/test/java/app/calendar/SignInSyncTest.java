package app.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.auth.AuthException;
import app.auth.AuthUtilsKt;
import app.auth.LoginCallback;
import app.auth.LoginManager;
import app.auth.LoginType;
import app.auth.SyncPrefs;
import app.sync.DataSyncTask;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import start.BehindGuards;

/** Sign-in and sync with the sign-in stand-in reporting no account. */
public class SignInSyncTest extends BehindGuards {

    /** Records what the sign-in flow reports back. */
    private static final class Outcome implements LoginCallback {
        final List<Object> events = new ArrayList<>();

        @Override
        public void onSuccess(FirebaseUser user) {
            events.add(user);
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onError(Exception e) {
            events.add(e);
        }
    }

    @Test
    public void loginSheetOffersSignInWhenNoAccount() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        LoginBottomSheet sheet = new LoginBottomSheet();
        sheet.showNow(host.getSupportFragmentManager(), "login");
        View root = sheet.getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        assertFalse(AuthUtilsKt.isLoggedIn());
        assertEquals(View.VISIBLE, root.findViewById(R.id.cl_login_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.cl_logout_layout).getVisibility());
        // the Google row is there to tap, the signed-in rows are not shown
        View google = root.findViewById(R.id.cl_login_with_google_layout);
        assertTrue(google.isShown());
        assertTrue(google.getHeight() > 0);
        assertTrue(google.hasOnClickListeners());
        for (int id : new int[]{R.id.tv_logout, R.id.tv_logout_sync, R.id.tv_delete, R.id.tv_logout_account_name}) {
            assertFalse(root.findViewById(id).isShown());
        }
    }

    @Test
    public void googleSignInWithNoAccountReportsErrorOrCancel() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        Outcome outcome = new Outcome();
        LoginManager.INSTANCE.startLogin(host, LoginType.GOOGLE, outcome);
        ShadowActivity.IntentForResult signIn = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(30001, signIn.requestCode);

        // The host hands the sign-in page's answer to the LoginManager.
        LoginManager.INSTANCE.onActivityResult(30001, Activity.RESULT_OK, new Intent());
        assertEquals(1, outcome.events.size());
        assertTrue(outcome.events.get(0) instanceof AuthException);

        Outcome cancelled = new Outcome();
        LoginManager.INSTANCE.startLogin(host, LoginType.GOOGLE, cancelled);
        LoginManager.INSTANCE.onActivityResult(30001, Activity.RESULT_CANCELED, null);
        assertEquals("cancel", cancelled.events.get(0));
        assertFalse(AuthUtilsKt.isLoggedIn());
    }

    @Test
    public void syncWithoutAccountFailsCleanly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final List<Exception> errors = new ArrayList<>();
        account.sync.SyncManager.INSTANCE.syncUserData(context, DataSyncTask.class, new account.sync.SyncManager.SyncCallback() {
            @Override
            public void onStart() {
                errors.add(null);
            }

            @Override
            public void onSuccess() {
                errors.add(null);
            }

            @Override
            public void onError(Exception exception) {
                errors.add(exception);
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) != null);
        assertEquals(3, SyncPrefs.getSyncStatus().getStatus());

        // The app's own sync request does nothing while signed out.
        app.sync.SyncManager.getInstance().startSync(context);
        ShadowLooper.idleMainLooper();
        assertNull(app.sync.SyncManager.getInstance().getStatusLiveData().getValue());
    }

    @Test
    public void restoredSignInSheetStillReportsTheDeleteOutcome() {
        // every hidden preference key is the same empty text; start from no saved values
        RuntimeEnvironment.getApplication().getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        AccountSyncView header = new AccountSyncView(host, new SettingsFragment());
        // After a configuration change the system gives back the sheet, without the callbacks it had,
        // and the settings tab hands its saved state (sheet showing) to the new header.
        LoginBottomSheet restored = new LoginBottomSheet();
        restored.showNow(host.getSupportFragmentManager(), LoginBottomSheet.TAG);
        Bundle state = new Bundle();
        state.putBoolean("", true);
        header.onRestoreInstanceState(state);

        LoginBottomSheet.onDeleteAccountClick(restored);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_btn).performClick();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);

        assertEquals(host.getString(R.string.login_not_connected), ShadowToast.getTextOfLatestToast());
    }
}
