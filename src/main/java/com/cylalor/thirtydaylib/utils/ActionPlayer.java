/*
 * Binds a Lottie player to a new play view set beside a list row's image; setActionFrames stores
 * frames and play hands the last stored ones to the player, while setPaused and release pass
 * straight through.
 */
package com.cylalor.thirtydaylib.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cytevex.widget.LottiePlayer;
import com.google.android.ui.widget.play.ActionPlayView;
import com.google.gson.avo.ActionFrames;

/**
 * Plays an exercise animation in place of an ImageView of a list row: a frame of the same size is
 * put over the image and a Lottie player plays in it.
 */
public class ActionPlayer {
    private final LottiePlayer player;
    private final String tag;
    private ActionFrames frames;

    public ActionPlayer(Activity activity, ImageView imageView, int width, int height, String tag) {
        this.tag = tag;
        this.player = new LottiePlayer(activity);
        ActionPlayView playView = new ActionPlayView(activity);
        ViewGroup parent = (ViewGroup) imageView.getParent();
        if (parent != null) {
            // Inserted at the index just after the image, so it draws after it, sized width by
            // height; with no parent the view is never added, yet the player is still attached.
            parent.addView(playView, parent.indexOfChild(imageView) + 1, new ViewGroup.LayoutParams(width, height));
        }
        player.attachView(playView);
    }

    public void setActionFrames(ActionFrames frames) {
        this.frames = frames;
    }

    /** Starts the animation of the frames set last. */
    public void play() {
        player.setFrames(frames);
    }

    public void setPaused(boolean paused) {
        if (paused) {
            player.pause();
        } else {
            player.resume();
        }
    }

    public void release() {
        player.release();
    }
}
