package app.capture;

import android.content.Context;

import java.util.Locale;

import strings.StringDecoder;

public class LocaleChecker {

    public static boolean isSupportedLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage().toLowerCase();
        return language.equals(StringDecoder.decode("", ""))
                || language.equals(StringDecoder.decode("", ""))
                || language.equals(StringDecoder.decode("", ""))
                || language.equals(StringDecoder.decode("", ""));
    }
}
