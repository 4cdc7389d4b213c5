/*
 * Plays the single message sound, loaded once into a SoundPool when the singleton is created, at a
 * volume that follows the music stream's current level.
 */
package com.iflytek.dapian.app.im;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;

import java.util.HashMap;

public final class SoundPlayer {

    private static SoundPlayer instance;

    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    private SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

    private HashMap<Integer, Integer> soundIds = new HashMap<>();

    private Context context = MiguMvApplication.getInstance();

    private SoundPlayer() {
        soundIds.put(1, soundPool.load(context, R.raw.message_sound, 1));
    }

    public final void playSound() {
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float current = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Gives a relative volume; for example, level 6 of a maximum of 15 gives 0.4. It is
        // applied to both channels with priority 1, no loop and normal rate.
        float volume = current / max;
        soundPool.play(soundIds.get(1), volume, volume, 1, 0, 1.0f);
    }

}
