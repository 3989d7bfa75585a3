/*
 * Builds a FrameAnimation for a mocked Entity from two splits of one 300x100 region. Animation 0
 * has three 100-wide frames sharing 300 ms, and animation 1 has two 150-wide frames sharing 1000
 * ms, so each frame gets an equal share of its total. next moves lastTime back by the current
 * frame's duration plus one ms and then calls updateFrame, so the tests step frame by frame
 * without sleeping. The tests check looping, counted runs that hold the last frame and call
 * handleKey on the owner, and when setCurrentAnimation restarts.
 */
package com.taltavik.game;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GdxTest;
import org.junit.Test;

/** FrameAnimation's frames, durations, loops, counts and restarts. */
public class FrameAnimationTest extends GdxTest {
    /**
     * A mock owner lets the tests verify the handleKey calls.
     */
    Entity owner = mock(Entity.class);

    /** Animation 0: three frames of 100 ms; animation 1: two frames of 500 ms. */
    FrameAnimation animation() {
        Bitmap sheet = Bitmap.subImage(new Bitmap("images/objects/objects"), 0, 0, 300, 100);
        FrameAnimation a = new FrameAnimation(owner);
        // 300 ms over 3 frames gives 100 ms each.
        a.addFramesFromSprites(Bitmap.split(sheet, 3, 1), 300);
        // 1000 ms over 2 frames gives 500 ms each, as checked below.
        a.addFramesFromSprites(Bitmap.split(sheet, 2, 1), 1000);
        return a;
    }

    /** Lets the current frame's time pass. */
    static void next(FrameAnimation a) {
        // The extra millisecond makes the elapsed time strictly exceed the frame's duration.
        a.lastTime -= a.durations[a.currentAnimation][a.frameIndex] + 1;
        a.updateFrame();
    }

    @Test
    public void framesShowForTheirShareOfTheDurationAndLoop() {
        FrameAnimation a = animation();
        assertEquals(2, a.frames.length);
        assertEquals(500, a.durations[1][1]);
        assertEquals(100, a.getCurrentWidth());
        // With lastTime set to now, no frame time has passed, so the index stays 0.
        a.lastTime = System.currentTimeMillis();
        a.updateFrame();
        assertEquals(0, a.frameIndex);
        next(a);
        next(a);
        assertEquals(2, a.frameIndex);
        // Passing the third frame wraps back to frame 0 because this animation is not counted.
        next(a);
        assertEquals(0, a.frameIndex);
    }

    @Test
    public void aCountedAnimationHoldsItsLastFrameAndTellsTheEntity() {
        FrameAnimation a = animation();
        // Switches to animation 1 with a restart and a count of 2; its frames are 300/2 = 150
        // wide.
        a.setCurrentAnimation(1, true, 2);
        assertEquals(150, a.getCurrentWidth());
        next(a);
        next(a);
        // After the first pass the index loops to 0 and the owner has not been told.
        assertEquals(0, a.frameIndex);
        verify(owner, never()).handleKey(anyInt());
        next(a);
        next(a);
        assertEquals(1, a.frameIndex);
        // The second pass ends on the last frame and calls handleKey(1) once.
        verify(owner).handleKey(1);
        next(a);
        assertEquals(1, a.frameIndex);
        // Further time keeps the last frame, and handleKey has still been called exactly once.
        verify(owner).handleKey(1);
    }

    @Test
    public void setCurrentAnimationRestartsOnASwitchOrWhenAskedTo() {
        FrameAnimation a = animation();
        next(a);
        // Asking for the running animation without a restart keeps frame 1 and leaves repeatCount
        // at -1, ignoring the 3.
        a.setCurrentAnimation(0, false, 3);
        assertEquals(1, a.frameIndex);
        assertEquals(-1, a.repeatCount);
        a.setCurrentAnimation(0, true, 3);
        assertEquals(0, a.frameIndex);
        assertEquals(3, a.repeatCount);
        next(a);
        // Switching to a different animation restarts it and takes its count, even when restart is
        // false.
        a.setCurrentAnimation(1, false, 2);
        assertEquals(0, a.frameIndex);
        assertEquals(2, a.repeatCount);
    }
}
