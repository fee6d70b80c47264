/*
 * Provides one shared instance that loads a regular and a bold typeface from font files on first
 * request and keeps them. If loading fails, the platform default and default bold faces are used
 * instead.
 */
package com.cylalor.thirtydaylib.utils;

import android.graphics.Typeface;

import strings.StringDecoder;

public class TypefaceManager {
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private static TypefaceManager instance = null;

    private TypefaceManager() {
    }

    public static synchronized TypefaceManager getInstance() {
        TypefaceManager manager;
        synchronized (TypefaceManager.class) {
            if (instance == null) {
                instance = new TypefaceManager();
            }
            manager = instance;
        }
        return manager;
    }

    public Typeface getBoldTypeface() {
        // The fallback is stored in the field too, so a failed file is not retried on later calls.
        if (this.boldTypeface == null) {
            try {
                this.boldTypeface = Typeface.createFromFile(StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
                this.boldTypeface = Typeface.DEFAULT_BOLD;
            }
        }
        return this.boldTypeface;
    }

    public Typeface getRegularTypeface() {
        if (this.regularTypeface == null) {
            try {
                this.regularTypeface = Typeface.createFromFile(StringDecoder.decode("", ""));
            } catch (Exception e) {
                e.printStackTrace();
                this.regularTypeface = Typeface.DEFAULT;
            }
        }
        return this.regularTypeface;
    }
}
