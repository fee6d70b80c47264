/*
 * Picks date format patterns by locale language and routes app-language changes through
 * locale.AppContext. getLocalDateFormat runs a fixed chain of language checks to choose a pattern
 * string, and hasLanguageSetting and hasLanguageConfig compare the current resource
 * configuration's language to a decoded constant. The remaining methods either delegate to
 * locale.AppContext or update an activity's Resources configuration directly. The class keeps no
 * state of its own; the saved language index and shown locale are read and written through
 * locale.AppContext.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import strings.StringDecoder;

public class LocaleUtils {

    /**
     * 获取到时间显示的格式
     */
    public static SimpleDateFormat getLocalDateFormat(Context context, Locale locale) {
        // Default pattern, kept when the language matches none of the checks below.
        String pattern = StringDecoder.decode("", "");
        // getLanguage gives only the language code, so a locale such as en_US is matched as its
        // language part; the country is read in just one branch.
        String language = locale.getLanguage();
        // These are independent ifs, not else-ifs, so every comparison runs, and if more than one
        // matched, the last matching assignment would decide the pattern.
        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        // 该语言的格式还取决于国家
        if (language.equals(StringDecoder.decode("", ""))) {
            // For this language the pattern depends on the country code: one decoded country gets
            // its own pattern, and any other country, or none, gets the alternative.
            String country = locale.getCountry();
            String resultCountry = country + "";
            if (resultCountry.equals(StringDecoder.decode("", ""))) {
                pattern = StringDecoder.decode("", "");
            } else {
                pattern = StringDecoder.decode("", "");
            }
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        if (language.equals(StringDecoder.decode("", ""))) {
            pattern = StringDecoder.decode("", "");
        }

        // The locale is passed along with the pattern, so month and weekday names come out in that
        // locale's language; a pattern SimpleDateFormat cannot parse throws
        // IllegalArgumentException here.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);

        return sdf;
    }

    /**
     * 当前系统语言是否与指定语言相同
     */
    public static boolean hasLanguageSetting(Context context) {
        boolean ret = false;
        try {
            // Reads the language from the resources' current configuration, which setLocale may
            // have changed, rather than from the system default locale.
            String appLanguage = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            ret = TextUtils.equals(appLanguage, StringDecoder.decode("", ""));
        } catch (Exception e) {
            // Any exception, such as from a null context, is printed and the method answers false.
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Same lookup and lowercase comparison against a decoded constant as hasLanguageSetting,
     * including false on any exception.
     */
    public static boolean hasLanguageConfig(Context context) {
        boolean ret = false;
        try {
            String appLanguage = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            ret = TextUtils.equals(appLanguage, StringDecoder.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /** The context with the language at the saved index on it (unchanged for -1, the system language). */
    public static Context wrapContext(Context context, int languageIndex) {
        // A null context or a negative index, such as -1 for the system language, returns the
        // given context as is, so callers can wrap unconditionally.
        if (context == null || languageIndex < 0) {
            return context;
        }
        // Resolves the index to a Locale through locale.AppContext and returns what updateLocale
        // produces; callers must use the returned context.
        return locale.AppContext.updateLocale(context, "", locale.AppContext.getLocale(context, languageIndex));
    }

    /** Puts the locale of the tag (e.g. "en-US") on the activity's resources; an empty tag changes nothing. */
    public static void setLocale(android.app.Activity activity, String languageTag) {
        // A null activity or a null or empty tag returns before any configuration is touched.
        if (activity == null || android.text.TextUtils.isEmpty(languageTag)) {
            return;
        }
        android.content.res.Resources resources = activity.getResources();
        // The configuration is modified and then passed back through updateConfiguration, so
        // resources looked up afterwards use the new locale.
        android.content.res.Configuration config = resources.getConfiguration();
        // forLanguageTag expects hyphenated BCP 47 tags; an underscore form such as en_US does not
        // yield the en-US locale.
        config.setLocale(Locale.forLanguageTag(languageTag));
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /** The tag of the locale the app shows. */
    public static String getDefaultLocale(Context context) {
        // Reads the locale from the AppContext singleton and returns it as a BCP 47 tag such as
        // en-US.
        return locale.AppContext.INSTANCE.getLocale().toLanguageTag();
    }

    /** Saves the language index the app shows from now on. */
    public static void setLanguage(Context context, int languageIndex) {
        // Stores the index through locale.AppContext; wrapContext later turns such an index into a
        // locale.
        locale.AppContext.setLanguageIndex(context, languageIndex);
    }

    /**
     * Right-to-left detection is left entirely to locale.AppContext for the given context.
     */
    public static boolean isRtl(Context context) {
        return locale.AppContext.isRtl(context);
    }
}
