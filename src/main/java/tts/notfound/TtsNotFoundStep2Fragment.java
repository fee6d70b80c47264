package tts.notfound;

import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.google.android.ui.TTSNotFoundActivity;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import tts.Ids;
import tts.Layouts;
import tts.Strings;
import tts.TtsEventLogger;

/**
 * TtsNotFoundStep2Fragment represents step 2 in the TTS not found process.
 * It shows the step indicator and the current language and handles the next button.
 */
public final class TtsNotFoundStep2Fragment extends TtsNotFoundFragment {

    public static final Companion Companion = new Companion();
    /**
     * Hides the base class viewCache; this class reads and clears its own map.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        private Companion() {}

        public final TtsNotFoundStep2Fragment create() {
            return new TtsNotFoundStep2Fragment();
        }
    }

    private void setupNextButton() {
        ((TextView) findCachedView(Ids.btn_next)).setOnClickListener(view -> onNextClick(this, view));
    }

    private static void onNextClick(TtsNotFoundStep2Fragment fragment, View view) {
        TTSNotFoundActivity activity = fragment.getNotFoundActivity();
        if (activity != null) {
            activity.onStep2Next();
        }
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep2Fragment", "click next");
    }

    /**
     * Shows the display language, followed by the country in brackets when there is one.
     */
    private void updateLanguageText() {
        // Nothing is shown while isAdded() is false; the language text then stays as the layout has it.
        if (!isAdded()) {
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        Locale locale = configuration.locale;
        // A null locale leaves the language text unchanged.
        if (locale != null) {
            TextView textView = (TextView) findCachedView(Ids.tv_language);
            CharSequence country = locale.getDisplayCountry();
            // Example: locale en_US gives "English(United States)", with no space before the
            // bracket; a locale with no country, such as "fr", gives "French". Names come out in
            // the default locale's language.
            textView.setText((country.length() > 0 ? 1 : 0) != 0 ? locale.getDisplayLanguage() + "(" + locale.getDisplayCountry() + ")" : locale.getDisplayLanguage());
        }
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
        return Layouts.fragment_tts_not_found_step2;
    }

    /**
     * tv_step, tv_language and btn_next must exist in the layout; findCachedView returns null for
     * missing ids.
     */
    @Override
    public void onViewBound() {
        ((TextView) findCachedView(Ids.tv_step)).setText(getString(Strings.step_format, "2/2"));
        updateLanguageText();
        setupNextButton();
        TtsEventLogger.getInstance().logEvent("TTSNotFoundStep2Fragment", "show");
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
            return null;
        }

        // Misses are not cached; getView() giving null skips the lookup.
        View found = fragmentView.findViewById(viewId);
        if (found != null) {
            viewCache.put(Integer.valueOf(viewId), found);
        }
        return found;
    }
}
