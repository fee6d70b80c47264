/*
 * Holds a string, a flag and two classes, and copies them to and from a private SharedPreferences
 * file whose name and keys all come from StringDecoder.decode. Classes are stored by fully
 * qualified name and turned back into Class objects with Class.forName. The Context constructor
 * loads at once, while the empty constructor leaves the defaults until load is called.
 */
package com.cylalor.thirtydaylib.vo;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

import strings.StringDecoder;

public class AppInstanceVo implements Serializable {
    public boolean flag;
    public Class instanceClass;
    public String prefValue;
    public Class secondaryClass;

    public AppInstanceVo() {
    }

    public AppInstanceVo(Context context) {
        super();
        this.load(context);
    }

    private String classToName(Class clazz) {
        if(clazz == null) {
            // A null class is stored as an empty name, which loadClass cannot resolve, so the
            // field comes back as null.
            return "";
        }

        return clazz.getName();
    }

    /**
     * Static and synchronized, so concurrent callers obtain the preferences object one at a time.
     */
    private static synchronized SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(StringDecoder.decode("", ""), Context.MODE_PRIVATE);
    }

    private Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
            e.printStackTrace();
            // A stored name that does not resolve to a class gives null instead of making load
            // fail.
            return null;
        }
    }

    public void load(Context context) {
        this.prefValue = AppInstanceVo.prefs(context).getString(StringDecoder.decode("", ""), "");
        this.flag = AppInstanceVo.prefs(context).getBoolean(StringDecoder.decode("", ""), false);
        this.instanceClass = this.loadClass(AppInstanceVo.prefs(context).getString(StringDecoder.decode("", ""), ""));
        this.secondaryClass = this.loadClass(AppInstanceVo.prefs(context).getString(StringDecoder.decode("", ""), ""));
    }

    public void save(Context context) {
        // Each value is written with its own editor and apply(), which commits in memory at once
        // and writes to disk asynchronously.
        AppInstanceVo.prefs(context).edit().putString(StringDecoder.decode("", ""), this.prefValue).apply();
        SharedPreferences preferences = AppInstanceVo.prefs(context);
        String flagKey = StringDecoder.decode("", "");
        preferences.edit().putBoolean(flagKey, this.flag).apply();
        AppInstanceVo.prefs(context).edit().putString(StringDecoder.decode("", ""), this.classToName(this.instanceClass)).apply();
        AppInstanceVo.prefs(context).edit().putString(StringDecoder.decode("", ""), this.classToName(this.secondaryClass)).apply();
    }
}
