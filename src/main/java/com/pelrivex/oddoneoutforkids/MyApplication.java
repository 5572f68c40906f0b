/*
 * Keeps one SoundPool for the whole app, built in onCreate, and a plain counter raised by
 * incrementAdCounter. Screens reach both through the application object, so they last across
 * activities.
 */
package com.pelrivex.oddoneoutforkids;

import android.app.Application;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the quiz's short sounds and counts the rounds that reached the result sheet.
 */
public class MyApplication extends Application {
    SoundPool soundPool;
    /**
     * Maps a raw resource id to its SoundPool sample id, so each sound is loaded only once.
     */
    SparseIntArray soundIds = new SparseIntArray();
    int adCounter = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Up to four sounds can play at the same time.
        soundPool = new SoundPool.Builder().setMaxStreams(4).build();
        // A sample loads in the background, so its first play waits for the load to complete.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                if (status == 0) {
                    pool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                }
            }
        });
    }

    /**
     * Plays the raw resource resId, loading it first if it has not been played before.
     */
    public void loadSound(int resId) {
        // SparseIntArray returns 0 for a key it lacks, so 0 here means the sound was never loaded;
        // the first call only starts the load and the listener plays it once ready, while later
        // calls play the stored sample at once.
        int sampleId = soundIds.get(resId);
        if (sampleId == 0) {
            soundIds.put(resId, soundPool.load(this, resId, 1));
        } else {
            soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    public void incrementAdCounter() {
        adCounter++;
    }
}
