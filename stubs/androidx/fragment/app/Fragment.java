// Stand-in for androidx.fragment:fragment (not served by Maven Central): Fragment, driven through its lifecycle by its FragmentManager.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.UUID;

public class Fragment implements LifecycleOwner, ViewModelStoreOwner {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    final String who = UUID.randomUUID().toString();
    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    FragmentManager childFragmentManager;
    Fragment parentFragment;
    String tag;
    int containerId;
    ViewGroup container;
    boolean added;
    boolean removing;
    boolean hidden;
    boolean detached;
    private Bundle arguments;
    private View view;
    private LayoutInflater layoutInflater;
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private ViewModelStore viewModelStore;

    public Fragment() {
    }

    // ---- lifecycle callbacks for subclasses ----

    public void onAttach(Context context) {
        if (host != null) {
            onAttach((Activity) host);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Always null; androidx inflates the layout passed to Fragment(int) when one was given,
        // and that constructor does not exist here.
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Deprecated
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return host.getLayoutInflater().cloneInContext(host);
    }

    // ---- accessors ----

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final Bundle requireArguments() {
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return arguments;
    }

    public void setArguments(Bundle args) {
        // No check is made; androidx throws IllegalStateException when arguments are set on a
        // fragment that is added and whose state has been saved.
        arguments = args;
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = onGetLayoutInflater(null);
        }
        return layoutInflater;
    }

    public final String getTag() {
        return tag;
    }

    public final int getId() {
        return containerId;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isDetached() {
        return detached;
    }

    public final boolean isRemoving() {
        return removing;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !hidden && view != null && view.getWindowToken() != null && view.getVisibility() == View.VISIBLE;
    }

    public final Fragment getParentFragment() {
        return parentFragment;
    }

    public final FragmentManager getChildFragmentManager() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        return childFragmentManager;
    }

    public final FragmentManager getParentFragmentManager() {
        if (fragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return fragmentManager;
    }

    @Deprecated
    public final FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + (tag != null ? " tag=" + tag : "") + "}";
    }

    // ---- driven by FragmentManager ----

    void performAttach(FragmentActivity activity, FragmentManager manager, Fragment parent) {
        host = activity;
        fragmentManager = manager;
        parentFragment = parent;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycle = new LifecycleRegistry(this);
        }
        childFragmentManager = new FragmentManager(activity, this);
        onAttach((Context) activity);
    }

    void performCreate() {
        // Every callback in this class gets a null Bundle, so no saved instance state ever reaches
        // the fragment; androidx passes the state saved before recreation.
        onCreate(null);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        childFragmentManager.moveAll(CREATED);
    }

    /**
     * No separate view lifecycle owner is created; androidx gives the view its own LifecycleOwner
     * through getViewLifecycleOwner, which this class lacks.
     */
    void performCreateView(ViewGroup parentContainer) {
        container = parentContainer;
        layoutInflater = onGetLayoutInflater(null);
        View created = onCreateView(layoutInflater, parentContainer, null);
        view = created;
        if (created != null) {
            if (parentContainer != null && created.getParent() == null) {
                parentContainer.addView(created);
            }
            if (hidden) {
                created.setVisibility(View.GONE);
            }
            onViewCreated(created, null);
        }
        onViewReady();
        onActivityCreated(null);
        if (created != null) {
            onViewStateRestored(null);
        }
        childFragmentManager.moveAll(VIEW_CREATED);
    }

    /** Hook for DialogFragment: the view (if any) exists and onViewCreated has run. */
    void onViewReady() {
    }

    void performStart() {
        onStart();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START);
        childFragmentManager.moveAll(STARTED);
    }

    void performResume() {
        onResume();
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        childFragmentManager.moveAll(RESUMED);
    }

    void performPause() {
        childFragmentManager.moveAll(STARTED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
    }

    void performStop() {
        childFragmentManager.moveAll(VIEW_CREATED);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
    }

    void performDestroyView() {
        childFragmentManager.moveAll(CREATED);
        onDestroyView();
        View old = view;
        if (old != null && old.getParent() instanceof ViewGroup) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        view = null;
        container = null;
        layoutInflater = null;
    }

    void performDestroy() {
        childFragmentManager.moveAll(INITIALIZING);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        // Only removal clears the store, so a fragment destroyed along with its activity keeps its
        // ViewModels uncleared; androidx also clears them when the host is destroyed other than
        // for a configuration change.
        if (removing && viewModelStore != null) {
            viewModelStore.clear();
            viewModelStore = null;
        }
    }

    void performDetach() {
        onDetach();
        host = null;
        parentFragment = null;
    }
}
