/*
 * Step 1 complete screen of the not-found flow. When bound, it fills the step label with "1/2"
 * through a format string, wires the next button and logs a show event. A click on next calls
 * onStep1Next on the activity when getNotFoundActivity() returns one, then logs the click. Views
 * come from findCachedView, whose per-id map is cleared when the view is destroyed, so no views
 * from an old layout survive into a new one.
 */
package tts.notfound;

import android.view.View;
import android.widget.TextView;

import com.google.android.ui.TTSNotFoundActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import tts.Ids;
import tts.Layouts;
import tts.Strings;
import tts.TtsEventLogger;

/**
 * TtsNotFoundStep1CompleteFragment is the TTS not found screen shown when step 1 is complete.
 * It shows the step indicator and handles the next button.
 */
public final class TtsNotFoundStep1CompleteFragment extends TtsNotFoundFragment {

    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {}

        public final TtsNotFoundStep1CompleteFragment create() {
            return new TtsNotFoundStep1CompleteFragment();
        }
    }

    private void setupNextButton() {
        ((TextView) findCachedView(Ids.btn_next)).setOnClickListener(view -> onNextClick(this, view));
    }

    /**
     * The click event is logged even when no activity is returned; only the onStep1Next call is
     * skipped.
     */
    private static void onNextClick(TtsNotFoundStep1CompleteFragment fragment, View view) {
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        if (activity != null) {
            activity.onStep1Next();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1CompleteFragment", "click btn");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_tts_not_found_step1_complete;
    }

    /**
     * findCachedView returns null when getView() does, so this method needs the fragment's view to
     * exist. The casts also require tv_step and btn_next to be TextViews in this layout.
     */
    @Override
    public void onViewBound() {
        ((TextView) findCachedView(Ids.tv_step)).setText(getString(Strings.step_format, "1/2"));
        setupNextButton();

        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1CompleteFragment", "show");
    }

    /**
     * Looks up a view in the fragment's view, caching found views by id.
     */
    public View findCachedView(int viewId) {
        // A hit returns the stored view without searching. For example, the first call for
        // btn_next searches the view tree and stores the result, and a second call returns the map
        // entry.
        View view = viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        // Nothing is looked up or cached when getView() gives null.
        View fragmentView = getView();
        if (fragmentView == null) {
            return null;
        }

        View found = fragmentView.findViewById(viewId);
        if (found != null) {
            viewCache.put(Integer.valueOf(viewId), found);
        }
        return found;
    }
}
