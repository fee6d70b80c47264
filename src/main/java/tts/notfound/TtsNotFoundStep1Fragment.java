/*
 * First step screen of the not-found flow, with download and "no matter" buttons. When bound, it
 * wires both buttons and logs a show event. Download calls onDownload on the activity when one is
 * returned. "No matter" records a setting flag and then uses the activity's back action. Each
 * click is logged whether or not an activity is returned, and view lookups go through a per-id
 * cache that is emptied when the view is destroyed.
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
import tts.TtsSettings;

/**
 * TtsNotFoundStep1Fragment represents the first step of the TTS not found process.
 * It handles the download and "no matter" buttons.
 */
public final class TtsNotFoundStep1Fragment extends TtsNotFoundFragment {

    public static final Companion Companion = new Companion();
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {}

        public final TtsNotFoundStep1Fragment create() {
            return new TtsNotFoundStep1Fragment();
        }
    }

    private void setupButtons() {
        ((TextView) findCachedView(Ids.btn_download)).setOnClickListener(view -> onDownloadClick(this, view));
        // btn_no_matter is not cast, so any View type works for it, while btn_download must be a
        // TextView for the cast above.
        findCachedView(Ids.btn_no_matter).setOnClickListener(view -> onNoMatterClick(this, view));
    }

    private static void onDownloadClick(TtsNotFoundStep1Fragment fragment, View view) {
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        if (activity != null) {
            activity.onDownload();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1Fragment", "click download");
    }

    private static void onNoMatterClick(TtsNotFoundStep1Fragment fragment, View view) {
        // The flag is set first, so it is stored even when no activity is returned, and before
        // onBackPressed runs.
        TtsSettings.INSTANCE.setNoMatterClicked(true);
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1Fragment", "click no matter");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Because clearViewCache is overridden here, the map emptied is this class's own viewCache,
     * not an inherited one.
     */
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_tts_not_found_step1;
    }

    @Override
    public void onViewBound() {
        setupButtons();
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1Fragment", "show");
    }

    /**
     * Looks up a view in the fragment's view, caching found views by id.
     */
    public View findCachedView(int viewId) {
        View view = viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View fragmentView = getView();
        if (fragmentView == null) {
            // No lookup or caching when getView() gives null.
            return null;
        }

        // A miss is searched again on the next call. For example, an id absent from this layout
        // gives null every time and never enters the map.
        View found = fragmentView.findViewById(viewId);
        if (found != null) {
            viewCache.put(Integer.valueOf(viewId), found);
        }
        return found;
    }
}
