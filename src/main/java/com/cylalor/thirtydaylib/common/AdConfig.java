/*
 * Holds a public, mutable static list of banner unit ids shared by every screen that reads it.
 */
package com.cylalor.thirtydaylib.common;

import java.util.ArrayList;

/**
 * The ad units the library's screens ask for, by placement; empty until the app adds its units.
 */
public final class AdConfig {
    /** The banner units of the library's screens. */
    public static ArrayList<String> banner = new ArrayList<>();

    private AdConfig() {
    }
}
