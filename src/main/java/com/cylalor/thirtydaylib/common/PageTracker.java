/*
 * Eagerly created singleton holding a public, writable name field that starts empty.
 */
package com.cylalor.thirtydaylib.common;

/**
 * Remembers the simple name of the screen last created.
 */
public final class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();
    public String currentPage = "";

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }
}
