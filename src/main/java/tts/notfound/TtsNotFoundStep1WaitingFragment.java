package tts.notfound;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.android.ui.TTSNotFoundActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;
import tts.Ids;
import tts.Layouts;
import tts.Strings;
import tts.TtsEventLogger;

/**
 * TtsNotFoundStep1WaitingFragment is the TTS not found step 1 screen shown while waiting for the user.
 * It shows the step indicator, the manual installation hint and the download buttons.
 */
public final class TtsNotFoundStep1WaitingFragment extends TtsNotFoundFragment {

    public static final Companion Companion = new Companion();
    /**
     * Hides the base class viewCache; this class reads and clears its own map.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {}

        public final TtsNotFoundStep1WaitingFragment create() {
            return new TtsNotFoundStep1WaitingFragment();
        }
    }

    /**
     * Tapping the tip text does the same as the download button; only the logged label differs.
     */
    private void setupButtons() {
        ((TextView) findCachedView(Ids.btn_download)).setOnClickListener(view -> onDownloadClick(this, view));
        ((TextView) findCachedView(Ids.tv_download_tip)).setOnClickListener(view -> onDownloadTipClick(this, view));
    }

    private static void onDownloadClick(TtsNotFoundStep1WaitingFragment fragment, View view) {
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        // With no activity attached the click is only logged.
        if (activity != null) {
            activity.onDownload();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1WaitingFragment", "click down");
    }

    private static void onDownloadTipClick(TtsNotFoundStep1WaitingFragment fragment, View view) {
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        if (activity != null) {
            activity.onDownload();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1WaitingFragment", "click down tip");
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
        return Layouts.fragment_tts_not_found_step1_waiting;
    }

    /**
     * tv_step, tv_download_tip and btn_download must exist in the layout; findCachedView returns
     * null otherwise.
     */
    @Override
    public void onViewBound() {
        ((TextView) findCachedView(Ids.tv_step)).setText(getString(Strings.step_format, "1/2"));

        // Example: "Tap <b>here</b>" becomes "Tap <font color='#004AFF'><u>here</u></font>" before
        // Html.fromHtml renders it.
        String hint = getString(Strings.continue_installation_manually);
        // Bold parts of the hint are shown as blue underlined text
        String styledHint = StringsKt.replace(StringsKt.replace(hint, "<b>", "<font color='#004AFF'><u>", false), "</b>", "</u></font>", false);
        ((TextView) findCachedView(Ids.tv_download_tip)).setText(Html.fromHtml(styledHint));
        // Listeners are set after the tip text, on the same cached TextView.
        setupButtons();

        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep1WaitingFragment", "show");
    }

    /**
     * Looks up a view in the fragment's view, caching found views by id.
     */
    public View findCachedView(int viewId) {
        View view = viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        // No lookup or caching when getView() gives null; misses are not cached either.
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
