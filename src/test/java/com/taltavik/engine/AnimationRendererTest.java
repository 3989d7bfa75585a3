package com.taltavik.engine;

import static org.junit.Assert.assertEquals;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.taltavik.game.Entity;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GdxTest;
import com.taltavik.platform.SpriteSheet;
import org.junit.Test;

/** AnimationRenderer plays SpriteSheet rows with FrameAnimation's rules (the drops of job 7). */
public class AnimationRendererTest extends GdxTest {
    static void next(AnimationRenderer r) {
        r.lastTime -= AnimationRenderer.FRAME_DELAY + 1;
        r.updateFrame();
    }

    @Test
    public void rowsLoopAndACountedRowEndsOnItsLastFrameTellingTheOwner() {
        Entity owner = mock(Entity.class);
        Bitmap sheet = Bitmap.subImage(new Bitmap("images/objects/objects"), 0, 0, 120, 80);
        AnimationRenderer r = new AnimationRenderer(owner, new SpriteSheet(owner, sheet, new int[] {2, 3}));
        assertEquals(60, r.getCurrentWidth());
        assertEquals(40, r.getCurrentHeight());
        r.setCurrentAnimation(0, true, 2);
        next(r);
        next(r);
        assertEquals(0, r.frameIndex);
        verify(owner, never()).handleKey(anyInt());
        next(r);
        next(r);
        assertEquals(1, r.frameIndex);
        verify(owner).handleKey(0);
        r.setCurrentAnimation(0, false, 2);
        assertEquals(1, r.frameIndex);
        r.setCurrentAnimation(1, false, -1);
        assertEquals(0, r.frameIndex);
        assertEquals(40, r.getCurrentWidth());
        next(r);
        next(r);
        next(r);
        assertEquals(0, r.frameIndex);
    }
}
