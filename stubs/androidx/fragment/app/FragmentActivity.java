// Stand-in for androidx.fragment:fragment (not served by Maven Central): FragmentActivity, an android.app.Activity that owns a FragmentManager, a Lifecycle and a ViewModelStore and moves its fragments with its own lifecycle.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends android.app.Activity, not ComponentActivity as androidx does, so there is no back-press
 * dispatcher or activity-result registry.
 */
public class FragmentActivity extends Activity implements LifecycleOwner, ViewModelStoreOwner {
    private final FragmentManager fragments = new FragmentManager(this, null);
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private final Map<Integer, String> fragmentRequests = new HashMap<>();
    private ViewModelStore viewModelStore;
    private int nextRequestIndex = 1;

    public FragmentActivity() {
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // The store lives only in this instance and is not handed to the recreated activity, so
        // ViewModels do not survive a configuration change, unlike androidx, which retains them
        // across it.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        fragments.moveAll(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        fragments.noteStateNotSaved();
        super.onStart();
        fragments.moveAll(Fragment.VIEW_CREATED);
        fragments.execPendingActions();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        fragments.moveAll(Fragment.STARTED);
    }

    @Override
    protected void onResume() {
        fragments.noteStateNotSaved();
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.execPendingActions();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        fragments.moveAll(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.moveAll(Fragment.STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.noteStateSaved();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.noteStateSaved();
        fragments.moveAll(Fragment.VIEW_CREATED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.moveAll(Fragment.INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        if (viewModelStore != null && !isChangingConfigurations()) {
            viewModelStore.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >> 16;
        if (index != 0) {
            String who = fragmentRequests.remove(index);
            if (who != null) {
                fragments.dispatchActivityResult(who, requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int index = requestCode >> 16;
        if (index != 0) {
            String who = fragmentRequests.remove(index);
            Fragment f = who != null ? fragments.findByWho(who) : null;
            if (f != null) {
                f.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        // Bits above the low 16 of requestCode are dropped silently; androidx throws
        // IllegalArgumentException for a request code that uses them.
        startActivityForResult(intent, (allocateRequest(fragment) << 16) + (requestCode & 0xffff));
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        requestPermissions(permissions, (allocateRequest(fragment) << 16) + (requestCode & 0xffff));
    }

    private int allocateRequest(Fragment fragment) {
        int index = nextRequestIndex;
        nextRequestIndex = nextRequestIndex >= 0x7ffe ? 1 : nextRequestIndex + 1;
        fragmentRequests.put(index, fragment.who);
        return index;
    }
}
