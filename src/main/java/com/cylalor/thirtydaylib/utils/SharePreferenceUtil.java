/*
 * Stores and reads a single int in a private SharedPreferences file, reusing one editor for every
 * write.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import strings.StringDecoder;

public class SharePreferenceUtil {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharePreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public int getValue() {
        // Returns 0 until a value has been stored.
        return preferences.getInt(StringDecoder.decode("", ""), 0);
    }

    public void setValue(int v) {
        editor.putInt(StringDecoder.decode("", ""), v);
        // apply writes in the background; the new value can be read at once even before it reaches
        // disk.
        editor.apply();
    }
}
