/*
 * Static pause and resume act on the music tracks first, then the sound effects. The constructor
 * keeps nothing.
 */
package com.taltavik.game;

import com.badlogic.gdx.Application;
import com.taltavik.backgrounds.Sounds;
import com.taltavik.platform.AudioTrack;

/**
 * Pauses and resumes all music tracks and sounds when the application does.
 */
public final class SceneManager
{
    public SceneManager(final Application context) {
    }
    
    public static void pause() {
        // Walks a snapshot of the track list, so a list change during the loop cannot disturb it.
        for (final Object track : AudioTrack.tracks.items.toArray()) {
            ((AudioTrack)track).pause();
        }
        Sounds.pauseAll();
    }
    
    public static void resume() {
        for (final Object track : AudioTrack.tracks.items.toArray()) {
            ((AudioTrack)track).resume();
        }
        Sounds.resumeAll();
    }
}
