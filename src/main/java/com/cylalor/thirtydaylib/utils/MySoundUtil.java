/*
 * Plays short effect sounds from one SoundPool, reached through a synchronized lazy singleton.
 * Construction runs initSounds, which checks signatures, reads the starting mute state, loads five
 * sound resources and maps the keys 0 to 4 to the ids that SoundPool returns. playSound looks
 * those ids up. A load listener stored statically before the first build is attached to the pool,
 * and release drops the singleton so that the next getInstance loads everything again.
 */
package com.cylalor.thirtydaylib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

import strings.StringDecoder;
import res.SoundResources;
import guard.first.SignatureGuardFirst;
import settings.NotificationSettings;
import security.integrity.SignatureGuard;

public class MySoundUtil {
    /**
     * These are keys into soundIds, not SoundPool ids. TICK and FINISH copy them once when the
     * class loads, so reassigning soundIdThird later leaves TICK at 2.
     */
    public static int soundIdFirst = 0;
    public static int soundIdSecond = 1;
    public static int soundIdThird = 2;
    public static int soundIdFourth = 3;
    public static int soundIdFifth = 4;
    /** The tick of each second of an exercise. */
    public static int TICK = soundIdThird;
    /** The sound of an exercise done. */
    public static int FINISH = soundIdSecond;
    private AudioManager audioManager;
    private SoundPool soundPool;
    private SoundPool singleSoundPool;
    private Map<Integer, Integer> soundIds;
    private boolean muted;
    private int playCount = 0;
    private static MySoundUtil instance;
    private static SoundPool.OnLoadCompleteListener loadCompleteListener;

    public MySoundUtil(Context context) {
        initSounds(context);
    }

    //单例模式：懒汉式,线程安全
    public static synchronized MySoundUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MySoundUtil(context);
        } else {
            // Later calls load nothing, so the stored listener is invoked directly with a null
            // pool, sample 0 and status 0.
            if (loadCompleteListener != null) {
                loadCompleteListener.onLoadComplete(null, 0, 0);
            }
        }
        return instance;
    }

    public static synchronized MySoundUtil getInstance(Context context, SoundPool.OnLoadCompleteListener loadListener) {
        // The listener has to be stored before delegating, because initSounds reads the static
        // field when it creates the pool.
        loadCompleteListener = loadListener;
        return getInstance(context);
    }

    /**
     * Only drops the static reference; a listener already attached to the pool stays attached.
     */
    public static void clearLoadCompleteListener() {
        loadCompleteListener = null;
    }

    public void initSounds(Context context) {
        try {
            SignatureGuard.verifyIntegrity(context);
            SignatureGuardFirst.verify(context);
            muted = NotificationSettings.isEnabled(context);
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            if (loadCompleteListener != null) {
                soundPool.setOnLoadCompleteListener(loadCompleteListener);
            }
            soundIds = new HashMap();
            soundIds.put(soundIdFirst, soundPool.load(context, SoundResources.FIRST, 1));
            soundIds.put(soundIdSecond, soundPool.load(context, SoundResources.SECOND, 1));
            soundIds.put(soundIdThird, soundPool.load(context, SoundResources.THIRD, 1));
            soundIds.put(soundIdFourth, soundPool.load(context, SoundResources.FOURTH, 1));
            soundIds.put(soundIdFifth, soundPool.load(context, SoundResources.FIFTH, 1));
            audioManager = (AudioManager) context.getSystemService(StringDecoder.decode("", ""));
            singleSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void playSound(int soundId) {
        if (muted) {
            return;
        }
        if (soundPool == null || soundPool == null || soundIds == null) {
            return;
        }
        if (audioManager == null) {
            return;
        }
        // Plays at full volume on both channels, priority 1, with no loop (0) and normal rate 1.0.
        soundPool.play(soundIds.get(soundId), 1, 1, 1, 0, 1.0f);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /**
     * The pools are released only if singleSoundPool exists, which is the last thing initSounds
     * creates.
     */
    public void release() {
        if (singleSoundPool != null) {
            try {
                singleSoundPool.release();
                soundPool.release();
                instance = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
