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
        String pattern = StringDecoder.decode("", "");
        String language = locale.getLanguage();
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

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);

        return sdf;
    }

    /**
     * 当前系统语言是否与指定语言相同
     */
    public static boolean hasLanguageSetting(Context context) {
        boolean ret = false;
        try {
            String appLanguage = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            ret = TextUtils.equals(appLanguage, StringDecoder.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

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

}
