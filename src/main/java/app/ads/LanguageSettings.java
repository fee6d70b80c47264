/*
 * Chooses among mode 0 and two voice variants, 1 and 2, from stored int preferences, the app
 * locale, the premium state and checks on each variant's voice resources. Variant 2 is checked
 * with a true argument to ConfigFactory and ActionLookup, variant 1 with false. getLanguageMode
 * and getValidLanguageMode return a mode, falling back when resources fail. applyLanguageMode sets
 * AdManager's male-voice flag and, through setLanguageFlag, the premium flag, may rewrite the
 * preference, then logs an event.
 */
package app.ads;

import android.content.Context;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.ConfigFactory;
import com.cylalor.thirtydaylib.utils.LogHelper;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import strings.StringDecoder;

import audio.AdManager;

import app.audio.AudioPrefs;

import analytics.EventLogger;

import locale.AppContext;

public final class LanguageSettings {

    public final static String keyPrimary = StringDecoder.a("", "");
    public static final String keySecondary = StringDecoder.a("", "");
    public static final String keyStatus = StringDecoder.a("", "");
    public static final String keyExtra = StringDecoder.a("", "");
    public static final LanguageSettings INSTANCE = new LanguageSettings();

    private LanguageSettings() {
    }

    private static final Locale localeFirst = new Locale(StringDecoder.a("", ""), StringDecoder.a("", ""));
    private static final Locale localeSecond = new Locale(StringDecoder.a("", ""), StringDecoder.a("", ""));
    private static final Locale localeThird = new Locale(StringDecoder.a("", ""), StringDecoder.a("", ""));
    private static final ArrayList<String> languageCodesFirst = CollectionsKt.arrayListOf(new String[]{StringDecoder.a("", "")});
    private static final ArrayList<String> languageCodesSecond = CollectionsKt.arrayListOf(new String[]{StringDecoder.a("", "")});

    /**
     * With no stored value (-1), derives a mode from the language and a second int preference and
     * saves it; otherwise returns the stored variant only if its recorded voice exists, trying the
     * other variant and then 0. Example: stored 1, voice present only for the true argument,
     * returns 2 without rewriting the preference. Any stored value other than 0, 1 or 2 yields -1.
     */
    public int getLanguageMode(Context context) {
        int savedMode = PreferenceHelper.readInt(context, StringDecoder.a("", ""), -1);
        int langMode;
        if (savedMode == -1) {//未保存过：按系统语言计算并保存
            int voiceSetting = PreferenceHelper.readInt(context, StringDecoder.a("", ""), 0);
            // A setting of 2 selects the true variant; 0, the default, and any other value select
            // the false one.
            boolean preferMale = (voiceSetting == 2);
            // Case-insensitive match of the app locale's language code against a code from
            // StringDecoder; other languages get mode 0 whatever the voice setting.
            if (StringsKt.equals(AppContext.INSTANCE.getLocale().getLanguage(), StringDecoder.a("", ""), true)) {
                if(preferMale){
                    langMode = 2;
                }else{
                    langMode = 1;
                }
            } else {
                langMode = 0;
            }
            LogHelper.logError(StringDecoder.a("", "") + langMode);
            PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), langMode);
        } else {
            switch (savedMode) {
                case 0:
                    langMode = 0;
                    break;
                case 1:
                    if (ActionLookup.isRecordedVoiceAvailable(context, false)) {
                        langMode = 1;
                    } else if (ActionLookup.isRecordedVoiceAvailable(context, true)) {
                        langMode = 2;
                    } else {
                        langMode = 0;
                    }
                    break;
                case 2:
                    if (ActionLookup.isRecordedVoiceAvailable(context, true)) {
                        langMode = 2;
                    } else if (ActionLookup.isRecordedVoiceAvailable(context, false)) {
                        langMode = 1;
                    } else {
                        langMode = 0;
                    }
                    break;
                default:
                    langMode = -1;
                    break;
            }
        }
        return langMode;
    }

    /**
     * Never writes a preference and checks only the base zip, not ActionLookup. With no stored
     * value, a non-premium state gives 0 and a premium state follows AdManager's male-voice flag.
     * Values other than 1 and 2 pass through unchanged.
     */
    public int getValidLanguageMode(Context context) {
        int languageFlag = PreferenceHelper.readInt(context, StringDecoder.a("", ""), -1);
        if (languageFlag == -1) {
            if (!AdDisplayHelper.isPremium()) {
                languageFlag = 0;
            } else {
                if (AdManager.INSTANCE.isMaleVoice()) {
                    languageFlag = 2;
                } else {
                    languageFlag = 1;
                }
            }
        }
        // 对应资源不可用时回退为 0
        if (languageFlag == 2) {
            if (!AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(true))) {
                languageFlag = 0;
            }
        }
        if (languageFlag == 1) {
            if (!AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(false))) {
                languageFlag = 0;
            }
        }
        return languageFlag;
    }

    /**
     * With no stored value, tries the variant picked by the second preference and then the other,
     * each needing both the base zip and the recorded voice; success turns premium on and saves 1
     * or 2, failure turns premium off and saves nothing, so the next call searches again.
     */
    public void applyLanguageMode(Context context) {
        int savedMode = PreferenceHelper.readInt(context, StringDecoder.a("", ""), -1);
        if (savedMode == -1) {//未保存过：先试开关对应的一套，再试另一套
            int voiceSetting = PreferenceHelper.readInt(context, StringDecoder.a("", ""), 0);
            boolean preferMale = (voiceSetting == 2);
            if (AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(preferMale))
                    && ActionLookup.isRecordedVoiceAvailable(context, preferMale)) {
                AdManager.INSTANCE.setMaleVoice(preferMale);
                setLanguageFlag(false);
                // Reads back the flag just set, so the saved value matches the variant chosen in
                // this branch.
                if (AdManager.INSTANCE.isMaleVoice()) {
                    PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), 2);
                } else {
                    PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), 1);
                }
            } else if (AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(!preferMale))
                    && ActionLookup.isRecordedVoiceAvailable(context, !preferMale)) {
                AdManager.INSTANCE.setMaleVoice(!preferMale);
                setLanguageFlag(false);
                if (AdManager.INSTANCE.isMaleVoice()) {
                    PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), 2);
                } else {
                    PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), 1);
                }
            } else {
                setLanguageFlag(true);
            }
        } else {
            // Stored values check only the base zip; when neither variant passes for 1 or 2,
            // nothing changes and both flags keep their earlier values.
            switch (savedMode) {
                case 0:
                    setLanguageFlag(true);
                    break;
                case 1:
                    if (AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(false))) {
                        setLanguageFlag(false);
                        AdManager.INSTANCE.setMaleVoice(false);
                    } else if (AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(true))) {
                        setLanguageFlag(false);
                        AdManager.INSTANCE.setMaleVoice(true);
                        // Records the fallback so later reads get 2 directly.
                        PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), 2);
                    }
                    break;
                case 2:
                    if (AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(true))) {
                        setLanguageFlag(false);
                        AdManager.INSTANCE.setMaleVoice(true);
                    } else if (AudioPrefs.isBaseZipOk(context, ConfigFactory.INSTANCE.createConfig(false))) {
                        setLanguageFlag(false);
                        AdManager.INSTANCE.setMaleVoice(false);
                        PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), 1);
                    }
                    break;
                // Any unknown value turns premium off and resets the preference to 0.
                default:
                    setLanguageFlag(true);
                    PreferenceHelper.saveIntValue(context, StringDecoder.a("", ""), 0);
                    break;
            }
        }
        // 记录当前状态
        int status = PreferenceHelper.readInt(context, StringDecoder.a("", ""), -1);
        String eventDetail = StringDecoder.a("", "") + !AdDisplayHelper.isPremium() + StringDecoder.a("", "")
                + AdManager.INSTANCE.isMaleVoice() + StringDecoder.a("", "") + status;
        EventLogger.logEvent(context, StringDecoder.a("", ""), eventDetail);
    }

    /**
     * Inverted: true turns premium off and false turns it on, so mode 0 leaves a non-premium
     * state.
     */
    public void setLanguageFlag(boolean flag) {
        AdDisplayHelper.setPremium(!flag);
    }

}
