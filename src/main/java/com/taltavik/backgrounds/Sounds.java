package com.taltavik.backgrounds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

/**
 * Sound effects by Anims id, loaded on first play. The run and slide sounds loop until stopped;
 * the others count as playing for the length of their clip.
 */
public final class Sounds {
    static final String[] names = {"run", "slide", "chaseStart", "bounce", "pickup", "click"};
    static final Sound[] sounds = new Sound[names.length];
    static final long[] playingUntil = new long[names.length];
    static final long[] clipMillis = new long[names.length];

    public static void play(int id) {
        if (sounds[id] == null) {
            FileHandle file = Gdx.files.internal("audio/sfx/" + names[id] + ".wav");
            sounds[id] = Gdx.audio.newSound(file);
            // a 16-bit mono 22050 Hz clip: its size past the 44 byte header
            clipMillis[id] = (file.length() - 44) * 1000 / 44100;
        }
        if (id == Anims.runSound || id == Anims.slideSound) {
            sounds[id].loop();
            playingUntil[id] = Long.MAX_VALUE;
        } else {
            sounds[id].play();
            playingUntil[id] = System.currentTimeMillis() + clipMillis[id];
        }
    }

    public static void stop(int id) {
        if (sounds[id] != null) sounds[id].stop();
        playingUntil[id] = 0;
    }

    public static boolean isPlaying(int id) {
        return System.currentTimeMillis() < playingUntil[id];
    }

    public static void pauseAll() {
        for (Sound sound : sounds) if (sound != null) sound.pause();
    }

    public static void resumeAll() {
        for (Sound sound : sounds) if (sound != null) sound.resume();
    }
}
