/*
 * Step 2 complete screen offering test, finish and "has problem" buttons. onViewBound wires them
 * and logs a show event. Test calls onTest on the activity when one is returned. Finish goes
 * through FinishClickListener to onFinishClick and then handleFinishClick, which calls the
 * activity's back action. "Has problem" only logs. Every click logs its event whether or not an
 * activity is returned, and views come from a per-id cache that is emptied when the view is
 * destroyed.
 */
package tts.notfound;

import android.view.View;
import android.widget.TextView;

import com.google.android.ui.TTSNotFoundActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import tts.Ids;
import tts.Layouts;
import tts.TtsEventLogger;

/**
 * TtsNotFoundStep2CompleteFragment is the TTS not found screen shown when step 2 is complete.
 * It handles the test, finish and "has problem" buttons.
 */
public final class TtsNotFoundStep2CompleteFragment extends TtsNotFoundFragment {

    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {}

        public final TtsNotFoundStep2CompleteFragment create() {
            return new TtsNotFoundStep2CompleteFragment();
        }
    }

    /**
     * Public entry point used by FinishClickListener; it only delegates, so the finish behaviour
     * lives in handleFinishClick.
     */
    public static void onFinishClick(TtsNotFoundStep2CompleteFragment fragment, View view) {
        handleFinishClick(fragment, view);
    }

    private void setupButtons() {
        findCachedView(Ids.btn_test).setOnClickListener(view1 -> onTestClick(this, view1));
        ((TextView) findCachedView(Ids.btn_finish)).setOnClickListener(new FinishClickListener(this));
        // Unlike btn_test and btn_finish, this lookup is null-checked, so a layout without
        // btn_has_problem still binds. The other two must be present, or their setOnClickListener
        // calls are made on null.
        View view = findCachedView(Ids.btn_has_problem);
        if (view != null) {
            view.setOnClickListener(view1 -> onProblemClick(view1));
        }
    }

    private static void onTestClick(TtsNotFoundStep2CompleteFragment fragment, View view) {
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        if (activity != null) {
            activity.onTest();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "click test");
    }

    private static void handleFinishClick(TtsNotFoundStep2CompleteFragment fragment, View view) {
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "click finish");
    }

    /**
     * Only the event is logged here; no activity method is called for this button.
     */
    private static void onProblemClick(View view) {
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "click has problem");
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
        return Layouts.fragment_tts_not_found_step2_complete;
    }

    /**
     * Buttons are wired before the show event is logged. This needs getView() to be non-null,
     * since findCachedView returns null otherwise.
     */
    @Override
    public void onViewBound() {
        setupButtons();
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "show");
    }

    /**
     * Looks up a view in the fragment's view, caching found views by id.
     */
    public View findCachedView(int viewId) {
        // For example, a second call for btn_test returns the stored view without searching the
        // tree again.
        View view = viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        // No lookup or caching when getView() gives null; misses are searched again next time.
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
