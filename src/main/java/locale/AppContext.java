/*
 * Keeps the app's language choice as an index into a fixed list of 19 languages, with -1 for the
 * system language. Readers go through loadIndex, which fills a static cache from preferences on
 * first use. setLanguageIndex updates the cache and the preferences together. BaseIntroActivity
 * calls wrap from attachBaseContext, so its resources resolve in the chosen language.
 */
package locale;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import tracking.AppContextProvider;

/**
 * The app's language: the list of languages it offers, the one the user chose (saved as an index,
 * -1 for the system language), and the context wrap that puts that language on a context's
 * configuration.
 */
public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    /** Saved language index; same key the older start code reads. */
    private static final String LANGUAGE_INDEX_KEY = "langage_index";
    /**
     * Cache marker for an index not yet read, kept apart from -1, which is a real saved value
     * meaning the system language.
     */
    private static final int NOT_LOADED = -2;

    /**
     * The position here is the saved index, so inserting or reordering entries changes which
     * language an existing saved index picks.
     */
    private static final List<Language> LANGUAGES = Collections.unmodifiableList(Arrays.asList(
            new Language(Locale.ENGLISH),
            new Language(new Locale("ar")),
            new Language(Locale.GERMAN),
            new Language(new Locale("es")),
            new Language(Locale.FRENCH),
            new Language(new Locale("in")),
            new Language(Locale.ITALIAN),
            new Language(Locale.JAPANESE),
            new Language(Locale.KOREAN),
            new Language(new Locale("nl")),
            new Language(new Locale("pl")),
            new Language(new Locale("pt")),
            new Language(new Locale("ru")),
            new Language(new Locale("th")),
            new Language(new Locale("tr")),
            new Language(new Locale("uk")),
            new Language(new Locale("vi")),
            new Language(Locale.SIMPLIFIED_CHINESE),
            new Language(Locale.TRADITIONAL_CHINESE)));

    private static volatile int languageIndex = NOT_LOADED;

    private AppContext() {
    }

    /** The locale the app shows: the chosen language, or the system's. */
    public Locale getLocale() {
        return getLocale(null, getLanguageIndex());
    }

    /** The locale of the language at index, or the system's for -1 or an unknown index. */
    public static Locale getLocale(Context context, int index) {
        // The context argument plays no part; only the index decides. For example, 2 gives German,
        // while 19 or -1 gives the system locale.
        if (index >= 0 && index < LANGUAGES.size()) {
            return LANGUAGES.get(index).getLocale();
        }
        return systemLocale();
    }

    /** The languages the app offers, in the order of their saved index. */
    public static List<Language> getSelectedLanguage() {
        // A fresh copy, so callers may change the returned list without touching LANGUAGES.
        return new ArrayList<>(LANGUAGES);
    }

    /** The app's base language (the one its own texts are written in). */
    public static Language getDefaultLocale() {
        return LANGUAGES.get(0);
    }

    /** The language the app shows in this context: the chosen one, or the system's. */
    public static Language getLanguage(Context context) {
        int index = loadIndex(context);
        if (index >= 0 && index < LANGUAGES.size()) {
            return LANGUAGES.get(index);
        }
        return new Language(systemLocale());
    }

    /** The saved language index, -1 for the system language. */
    public static int getLanguageIndex() {
        // Uses the global context from AppContextProvider; if that is null and nothing is cached,
        // -1 comes back.
        return loadIndex(AppContextProvider.getContext());
    }

    public static void setLanguageIndex(Context context, int index) {
        // Values outside -1..18 fall back to the system language, so 25 is stored as -1. The cache
        // is updated even without a context, but then nothing is saved.
        if (index < -1 || index >= LANGUAGES.size()) index = -1;
        languageIndex = index;
        if (context != null) {
            PreferenceHelper.saveIntValue(context, LANGUAGE_INDEX_KEY, index);
        }
    }

    /** The context with the saved language set on its configuration (unchanged for the system language). */
    public static Context wrap(Context context) {
        if (context == null) return null;
        int index = loadIndex(context);
        if (index < 0 || index >= LANGUAGES.size()) return context;
        // An empty country keeps the list locale as it is, including the region of the two Chinese
        // entries.
        return updateLocale(context, "", LANGUAGES.get(index).getLocale());
    }

    /** The context with the given locale (and, if not empty, the given country) on its configuration. */
    public static Context updateLocale(Context context, String country, Locale locale) {
        if (context == null || locale == null) return context;
        if (!TextUtils.isEmpty(country)) {
            // A country rebuilds the locale from its language alone, e.g. zh_CN with country TW
            // becomes zh_TW.
            locale = new Locale(locale.getLanguage(), country);
        }
        // Copies the current configuration so that only the locale and the layout direction
        // change; Arabic therefore also flips the layout to right-to-left.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        return context.createConfigurationContext(config);
    }

    public static boolean isRtl(Context context) {
        if (context == null) {
            // Without a context the saved locale decides, e.g. index 1 (Arabic) reports RTL.
            return TextUtils.getLayoutDirectionFromLocale(INSTANCE.getLocale()) == View.LAYOUT_DIRECTION_RTL;
        }
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Tablet-sized screen: the smallest width is at least 600 dp. */
    public static boolean isTabletLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    private static int loadIndex(Context context) {
        int index = languageIndex;
        // Preferences are read only while the cache holds the marker and a context is at hand; the
        // result, -1 by default, then stays cached.
        if (index == NOT_LOADED && context != null) {
            index = PreferenceHelper.readInt(context, LANGUAGE_INDEX_KEY, -1);
            languageIndex = index;
        }
        return index == NOT_LOADED ? -1 : index;
    }

    private static Locale systemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        // Falls back to the JVM default when the system configuration lists no locales.
        if (config.getLocales().isEmpty()) return Locale.getDefault();
        return config.getLocales().get(0);
    }
}
