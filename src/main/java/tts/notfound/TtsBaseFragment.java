package tts.notfound;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * TtsBaseFragment is an abstract base class for the TTS fragments.
 * It inflates the layout, keeps the root view and the attached activity, and runs
 * {@link #onPrepare()} and {@link #onViewBound()} from {@link #onActivityCreated(Bundle)}.
 */
public abstract class TtsBaseFragment extends Fragment {

    protected Activity activity;
    /**
     * Subclasses declare their own viewCache field, which hides this one; clearing this map does
     * not touch theirs.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public View rootView;

    /**
     * Abstract method to be implemented by subclasses to provide the layout resource ID.
     * @return The layout resource ID.
     */
    public abstract int getLayout();

    /**
     * Called from {@link #onActivityCreated(Bundle)} after {@link #onPrepare()}. Override to set up the views.
     */
    public void onViewBound() {}

    /**
     * Creates the view for the fragment. It inflates the layout and returns the root view.
     *
     * @param inflater LayoutInflater to inflate the layout.
     * @param container The parent view to which the fragment's UI will be attached.
     * @param savedInstanceState The saved instance state bundle.
     * @return The root view of the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned and the container is left
        // untouched; true would return the container instead.
        View inflate = inflater.inflate(getLayout(), container, false);
        setRootView(inflate);
        return getRootView();
    }

    /**
     * Clears the view cache after calling through to the superclass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Clear the cached views.
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Called from {@link #onActivityCreated(Bundle)} before {@link #onViewBound()}.
     */
    public void onPrepare() {}

    /**
     * Stores the activity the fragment is attached to.
     * @param activity The activity to which the fragment is attached.
     */
    protected final void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns the inflated root view; throws if it has not been set yet.
     */
    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        // Reached only when onCreateView has not stored a view yet.
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        // Only reached if the call above returns normally.
        return null;
    }

    public final void setRootView(View view) {
        this.rootView = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onPrepare always runs before onViewBound, and both run after the superclass call.
        onPrepare();
        onViewBound();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activity stays null until this runs.
        setActivity(activity);
    }
}
