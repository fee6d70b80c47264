/*
 * Plays a Lottie animation for the current ActionFrames inside an ActionPlayView. attachView must
 * run first: it adds the lazily created LottieAnimationView, configures it and installs the
 * listener, and setFrames only starts loading once a view is attached. Loading goes from setFrames
 * through a post on the view to refreshAssets and loadJson. loadJson resolves the path, looks it
 * up in a static cache shared by all players and, on a miss, reads the asset or file on a new
 * thread. The listener moves to the handler's thread and plays the JSON only if its path still
 * matches the current frames.
 */
package com.cytevex.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.google.android.decode.AoeUtils;
import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

import kd.FileUtils;

import app.resources.ResourceIds;

public class LottiePlayer extends BaseActionPlayer {
    private ActionPlayView actionPlayView;
    private ActionFrames frames;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructed the player; that thread must have a Looper.
     */
    private final Handler handler;
    private String currentJson;
    private OnJsonLoadedListener listener;
    private final Lazy lottieView$delegate;
    /**
     * Keyed by resolved path and shared by all instances; the synchronized wrapper lets loader
     * threads put entries while the UI thread reads them.
     */
    private static final Map<String, String> jsonCache = Collections.synchronizedMap(new LinkedHashMap<>());

    public static final Companion companion = new Companion();

    public LottiePlayer(Context context) {
        super(context);
        this.frames = new ActionFrames(Collections.emptyList());
        this.handler = new Handler();
        this.lottieView$delegate = LazyKt.lazy(new LottieViewInitializer(context));
    }

    /**
     * Reloads using the given player's assets and current frames; setFrames calls it from a post
     * on the attached view.
     */
    private final void refreshAssets(LottiePlayer player) {
        Context context = player.getContext();
        player.loadJson(context.getAssets(), player.frames);
    }

    // Forces the drawable's systemAnimationsEnabled flag on through reflection
    private final void enableSystemAnimations() {
        // Fields are looked up by name, so if the library's internal names differ, the exception
        // is printed and playback goes on unchanged.
        try {
            Field drawableField = getLottieView().getClass().getDeclaredField("lottieDrawable");
            drawableField.setAccessible(true);
            Object lottieDrawable = drawableField.get(getLottieView());
            try {
                Field declaredField = lottieDrawable.getClass().getDeclaredField("systemAnimationsEnabled");
                declaredField.setAccessible(true);
                declaredField.set(lottieDrawable, Boolean.TRUE);
            } catch (IllegalAccessException exc) {
                exc.printStackTrace();
            } catch (NoSuchFieldException exc) {
                exc.printStackTrace();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    // Cached JSON is handed to the listener at once; otherwise it is read on a background thread and cached
    private final void loadJson(AssetManager am, ActionFrames frames) {
        boolean isEmpty;
        String resPath = resolvePath(frames);
        if (am == null) {
            return;
        }
        try {
            this.currentJson = jsonCache.get(resPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cached = this.currentJson;
        // An empty cached string counts as a miss; the loaders return "" on failure, and that ""
        // is cached, so the next load of the same path reads it again.
        if (cached != null && cached.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    String json;
                    BaseActionPlayer.Companion playerCompanion = BaseActionPlayer.companion;
                    if (playerCompanion.isAssetPath(resPath)) {
                        json = LottiePlayer.this.loadJsonFromAssets(am, playerCompanion.getAssetPath(resPath));
                    } else {
                        json = LottiePlayer.this.loadJsonFromFile(resPath);
                    }
                    LottiePlayer.this.currentJson = json;
                    if (json != null) {
                        try {
                            LottiePlayer.jsonCache.put(resPath, json);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                    // The listener is read only when loading ends, so a release in the meantime,
                    // which sets it to null, suppresses the callback.
                    OnJsonLoadedListener loadedListener = LottiePlayer.this.listener;
                    if (loadedListener != null) {
                        loadedListener.onJsonLoaded(resPath, json);
                    }
                }
            }).start();
        } else {
            OnJsonLoadedListener loadedListener = this.listener;
            if (loadedListener != null) {
                loadedListener.onJsonLoaded(resPath, cached);
            }
        }
    }

    // A path ending in a separator is a folder; the action id is appended to it
    private final String resolvePath(ActionFrames frames) {
        String currentPath = frames.getCurrentPath();
        // Math.min guards the empty path: for "" the last-character substring is "", so the path
        // comes back unchanged.
        String lastChar = currentPath.substring(currentPath.length() - Math.min(1, currentPath.length()));
        if (lastChar.equals(File.separator)) {
            return frames.getCurrentPath() + frames.getActionId();
        }
        return frames.getCurrentPath();
    }

    public final LottieAnimationView getLottieView() {
        return (LottieAnimationView) this.lottieView$delegate.getValue();
    }


    /**
     * Must run after the view has a parent, because it writes into getLayoutParams(); attachView
     * adds the view first. A repeat count of -1 loops without end, and -1 sizes match the parent.
     */
    public void configureLottieView() {
        if (Build.VERSION.SDK_INT == 23) {
            getLottieView().setRenderMode(RenderMode.SOFTWARE);
        }
        getLottieView().setRepeatCount(-1);
        getLottieView().getLayoutParams().width = -1;
        getLottieView().getLayoutParams().height = -1;
    }

    public void pause() {
        if (getLottieView().isAnimating()) {
            getLottieView().pauseAnimation();
        }
    }

    public void setFrames(ActionFrames frames) {
        // Null is ignored and the previous frames stay; before attachView the frames are only
        // stored and nothing loads.
        if (frames == null) {
            return;
        }
        this.frames = frames;
        if (this.actionPlayView != null) {
            this.actionPlayView.post(new Runnable() {
                @Override
                public final void run() {
                    refreshAssets(LottiePlayer.this);
                }
            });
        }
    }

    public void resume() {
        if (getLottieView().isAnimating()) {
            return;
        }
        getLottieView().resumeAnimation();
    }

    @Override
    public void attachView(ActionPlayView actionPlayView) {
        this.actionPlayView = actionPlayView;
        boolean showWatermark = actionPlayView.getShow2DWatermark();
        // The watermark is added before the animation view, so with ViewGroup's default child
        // order it is drawn beneath the animation.
        if (showWatermark) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(ResourceIds.layoutResId);
            if (this.actionPlayView != null) {
                this.actionPlayView.addView(imageView);
            }
            imageView.getLayoutParams().width = -1;
            imageView.getLayoutParams().height = -1;
        }
        if (this.actionPlayView != null) {
            this.actionPlayView.addView(getLottieView());
        }
        configureLottieView();
        this.listener = new OnJsonLoadedListener() {
            @Override
            public void onJsonLoaded(String path, String jsonStr) {
                // Callbacks can come from the loader thread, so the work moves to the handler's
                // thread before touching the view.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Only play when the loaded JSON still belongs to the current frames
                        if (jsonStr != null && jsonStr.length() != 0) {
                            // This reads the frames field at run time, so results for frames
                            // replaced during loading are dropped; null or empty JSON is also
                            // skipped.
                            String currentPath = resolvePath(frames);
                            if (path.equals(currentPath)) {
                                getLottieView().setAnimationFromJson(jsonStr, path);
                                enableSystemAnimations();
                                getLottieView().playAnimation();
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Clears the view's listeners and removes every child from the play view; runnables already
     * posted to the handler are not cancelled.
     */
    public void release() {
        try {
            getLottieView().removeAllLottieOnCompositionLoadedListener();
            getLottieView().removeAllAnimatorListeners();
            getLottieView().removeAllUpdateListeners();
            this.listener = null;
            if (this.actionPlayView != null) {
                this.actionPlayView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this player, so its own reads run one at a time while other players are not
     * blocked. Returns "" for null arguments or any exception. The flags pick the reader:
     * cacheEnabled wins, otherwise fileReadEnabled chooses between the two FileUtils readers.
     */
    public final synchronized String loadJsonFromAssets(AssetManager assetManager, String filePath) {
        String json;
        if (assetManager != null && filePath != null) {
            try {
                BaseActionPlayer.Companion playerCompanion = BaseActionPlayer.companion;
                if (playerCompanion.isCacheEnabled()) {
                    json = AoeUtils.getAllJson(assetManager, filePath);
                } else {
                    json = playerCompanion.isFileReadEnabled() ? FileUtils.readAssetJson(assetManager, filePath) : FileUtils.readAssetString(assetManager, filePath);
                }
                return json;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Also returns "" for a null path or any exception; aoeEnabled selects AoeUtils.readFile over
     * FileUtils.readFile.
     */
    public final synchronized String loadJsonFromFile(String filePath) {
        String json;
        if (filePath == null) {
            return "";
        }
        try {
            if (BaseActionPlayer.companion.isAoeEnabled()) {
                json = AoeUtils.readFile(filePath);
            } else {
                json = FileUtils.readFile(filePath);
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * jsonStr may be null or empty and may arrive on a background thread.
     */
    public interface OnJsonLoadedListener {
        void onJsonLoaded(String path, String jsonStr);
    }
}
