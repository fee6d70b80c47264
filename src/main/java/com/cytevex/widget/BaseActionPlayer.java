/*
 * Holds the Context for concrete action players and declares attachView, the step each subclass
 * uses to place its content into an ActionPlayView. It also keeps three process-wide switches
 * (cache, Aoe, file read) that LottiePlayer checks when choosing how to read animation JSON. The
 * switches are static, so a change through either the static setters or the companion affects
 * every player at once. The companion's isAssetPath and getAssetPath separate asset URLs from
 * ordinary file paths.
 */
package com.cytevex.widget;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.ui.widget.play.ActionPlayView;

public abstract class BaseActionPlayer {
    private final Context context;
    private Boolean flag;
    /**
     * Static and shared by all instances; cacheEnabled starts false while aoeEnabled and
     * fileReadEnabled start true.
     */
    private static boolean cacheEnabled;
    private static boolean aoeEnabled = true;
    private static boolean fileReadEnabled = true;
    public static final Companion companion = new Companion();

    public BaseActionPlayer(Context context) {
        this.context = context;
    }

    public static final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public static final boolean isAoeEnabled() {
        return aoeEnabled;
    }

    public static final boolean isFileReadEnabled() {
        return fileReadEnabled;
    }

    public static final void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public static final void setAoeEnabled(boolean enabled) {
        aoeEnabled = enabled;
    }

    public static final void setFileReadEnabled(boolean enabled) {
        fileReadEnabled = enabled;
    }

    protected final Context getContext() {
        return this.context;
    }

    public abstract void attachView(ActionPlayView actionPlayView);

    /**
     * Default of zero; LottiePlayer overrides neither this nor getFrameIndex.
     */
    public long getDelayMillis() {
        return 0L;
    }

    public int getFrameIndex() {
        return 0;
    }

    public void setFlag(boolean value) {
        flag = Boolean.valueOf(value);
    }

    public void setScale(float scale) {
    }

    public final void setFlagValue(Boolean flag) {
        this.flag = flag;
    }

    public static final class Companion {
        private Companion() {
        }

        // Strips everything up to and including the "file:///android_asset/" prefix
        public final String getAssetPath(String path) {
            return path.substring(path.indexOf("file:///android_asset/") + "file:///android_asset/".length());
        }

        public final boolean isCacheEnabled() {
            return BaseActionPlayer.cacheEnabled;
        }

        public final boolean isAoeEnabled() {
            return BaseActionPlayer.aoeEnabled;
        }

        /**
         * TextUtils.isEmpty is false for null or empty input, so callers need no separate null
         * check.
         */
        public final boolean isAssetPath(String path) {
            return !TextUtils.isEmpty(path) && path.indexOf("file:///android_asset/") >= 0;
        }

        public final boolean isFileReadEnabled() {
            return BaseActionPlayer.fileReadEnabled;
        }

        public final void setCacheEnabled(boolean enabled) {
            BaseActionPlayer.cacheEnabled = enabled;
        }

        public final void setAoeEnabled(boolean enabled) {
            BaseActionPlayer.aoeEnabled = enabled;
        }

        public final void setFileReadEnabled(boolean enabled) {
            BaseActionPlayer.fileReadEnabled = enabled;
        }
    }
}
