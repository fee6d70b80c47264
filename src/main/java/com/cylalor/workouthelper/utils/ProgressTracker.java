/*
 * Drives a 0 to 100 loading progress value with timed messages on a private Handler and reports
 * each rise to a listener. startFirstStage() schedules stage one, stepping toward 20 once a
 * second; startSecondStage() schedules stage two, adding up to 20 more points every 500 ms, on top
 * of 20 after stage one. updateFromDownload() and updateFromCompletion() halt the timed stages and
 * map real fractions into higher bands, and finish() drops pending messages and sets 100. Because
 * setProgress only lets the value rise, a late timed step never moves it back.
 */
package com.cylalor.workouthelper.utils;

import android.os.Handler;
import android.os.Message;

/**
 * @DESC: a simple way to calculate workout data loading progress
 */
public class ProgressTracker {
    private int progress;
    private Handler handler;
    /**
     * Set by startFirstStage; it adds a 20 offset to stage two and narrows the download band.
     */
    private boolean hasPreload;
    private ProgressListener listener;
    private boolean isTailRunning = false;
    /**
     * Starts true, so stage one steps only after startFirstStage clears it; any update or stop
     * sets it again.
     */
    private boolean isStopped = true;

    public ProgressTracker(Handler handler, ProgressListener listener) {
        progress = 0;
        hasPreload = false;
        this.listener = listener;
        // Only the given handler's Looper is used, so messages run on that handler's thread and
        // the argument must not be null.
        this.handler = new Handler(handler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Message message;
                switch (msg.what) {
                    case 0:
                        // arg1 1, 2 and 3 give 6, 13 and 20 one second apart; arg1 4 reaches
                        // stop(), which also pins 20.
                        if (msg.arg1 > 3 || isStopped) {//如果msg.arg1>3或者已经结束了，就不执行了
                            stop();//移除阶段一的后续消息
                            return;
                        } else {
                            if (msg.arg1 <= 0) {
                                setProgress(0);
                            } else {
                                setProgress((int) ((float) msg.arg1 / 3.0F * 20.0F));//下载进度条
                            }
                            message = new Message();
                            message.what = 0;
                            message.arg1 = msg.arg1 + 1;
                            if (ProgressTracker.this.handler == null) {
                                return;
                            }

                            ProgressTracker.this.handler.sendMessageDelayed(message, 1000L);
                            return;
                        }
                    case 1://阶段二：每500ms推进一次，直到msg.arg1超过6
                        // With hasPreload, arg1 1 to 6 give 23, 26, 30, 33, 36 and 40; without it
                        // 3 to 20; arg1 7 ends the stage.
                        if (msg.arg1 > 6 || !ProgressTracker.this.isTailRunning) {//当msg.arg1>6时，进度条就是走完了
                            return;
                        } else {
                            if (msg.arg1 <= 0) {
                                setProgress(hasPreload ? 20 : 0);
                            } else {
                                setProgress((int) ((float) msg.arg1 / 6.0F * 20.0F) + (hasPreload ? 20 : 0));
                            }
                            message = new Message();
                            message.what = 1;
                            message.arg1 = msg.arg1 + 1;
                            if (ProgressTracker.this.handler == null) {
                                return;
                            }

                            ProgressTracker.this.handler.sendMessageDelayed(message, 500L);
                            return;
                        }
                    default:
                }
            }
        };
    }

    private void setProgress(int progress) {
        if(progress < 0)
            return;
        if(progress > 100)
            progress = 100;
        // Lower values and values below zero are dropped without notifying the listener; values
        // over 100 are clamped.
        if(progress < this.progress)
            return;
        this.progress = progress;
        if(listener != null)
            listener.onProgressChanged(progress);
    }

    public synchronized void finish() {
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        setProgress(100);
    }

    public synchronized void stop() {
        //终止阶段一接下来的消息，并把进度设为20
        isStopped = true;
        setProgress(20);
        if(handler != null)
            handler.removeMessages(0);
    }

    public int getProgress() {
        return this.progress;
    }

    public synchronized void startFirstStage() {
        isStopped = false;
        hasPreload = true;
        Message message = new Message();
        message.what = 0;//prepare for entering handler0
        message.arg1 = 1;
        if(handler != null)
            handler.sendMessageDelayed(message, 1000L);
    }

    public synchronized void startSecondStage() {
        isTailRunning = true;
        Message message = new Message();
        message.what = 1;//prepare for entering handler1
        message.arg1 = 1;
        if(handler != null)
            handler.sendMessageDelayed(message, 1000L);
    }

    public synchronized void updateFromDownload(float scale) {
        // Marks stage one stopped so its next message calls stop() instead of stepping; a zero or
        // negative scale changes nothing else.
        isStopped = true;
        if(scale <= 0.0F)
            return;
        if(isTailRunning) {
            isTailRunning = false;
            if(handler != null)
                handler.removeMessages(1);
        }
        // With hasPreload the band is 40 to 80, e.g. scale 0.5 gives 20 + 20 + 20 = 60; without it
        // 20 to 80, e.g. 0.5 gives 0 + 30 + 20 = 50.
        setProgress((int)((float)(hasPreload ? 20 : 0) + scale * (float)(hasPreload ? 40 : 60) + 20F));
    }

    public synchronized void updateFromCompletion(float scale) {
        isStopped = true;
        isTailRunning = false;
        if(scale < 0.0F)
            return;
        // Maps scale 0 to 1 onto 80 to 100, e.g. 0.5 gives 90; a scale above 1 clamps to 100.
        setProgress((int)(scale * 20F + 100F - 20F));
    }

    public static interface ProgressListener {
        public abstract void onProgressChanged(int i);
    }
}
