/*
 * Stops every AudioTrack by looping over an array taken from the shared list.
 */
package com.taltavik.backgrounds;

import com.taltavik.platform.AudioTrack;

public final class Music {
    /** Stops every AudioTrack. */
    public static void stopAll() {
        for (Object track : AudioTrack.tracks.items.toArray()) {
            ((AudioTrack) track).stop();
        }
    }
}
