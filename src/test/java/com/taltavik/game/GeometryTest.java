/*
 * Tests three pieces. Rect shrinks an entity's current frame by a percentage on each axis, split
 * evenly around the entity's centre. ScrollLayer wraps horizontally across a 1000x600 image on the
 * 800x480 screen, drawing a second copy when the seam is visible, and clamps vertically.
 * SharedState.init replaces its three caches with new, separate maps and sets the base speed.
 */
package com.taltavik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GdxTest;
import java.util.List;
import org.junit.Test;

/** Rect around an entity, ScrollLayer, SharedState.init. */
public class GeometryTest extends GdxTest {
    @Test
    public void rectIsTheEntitysFrameShrunkEvenlyOnBothSides() {
        Entity e = mock(Entity.class);
        e.center = new Point2D(200, 100);
        e.animation = mock(AnimationBase.class);
        when(e.animation.getCurrentWidth()).thenReturn(100);
        when(e.animation.getCurrentHeight()).thenReturn(40);
        // The frame is 100x40 around (200, 100): 20% off the width leaves 80, giving 160 to 240,
        // and 50% off the height leaves 20, giving 90 to 110.
        Rect r = new Rect(e, 20, 50);
        assertEquals(160, r.minX, 0);
        assertEquals(240, r.maxX, 0);
        assertEquals(90, r.minY, 0);
        assertEquals(110, r.maxY, 0);
    }

    static ScrollLayer layer() {
        // A 1000x600 region: wider than the 800 screen, and 120 taller than its 480 height.
        return new ScrollLayer(Bitmap.subImage(new Bitmap("images/objects/objects"), 0, 0, 1000, 600), 0);
    }

    @Test
    public void layerScrollsDrawsASecondCopyAcrossTheSeamAndWraps() {
        ScrollLayer layer = layer();
        PolygonSpriteBatch g = batch();
        List<float[]> drawn = draws(g);
        // Draws are at offsets -100, then -300 (plus a copy at 700 to cover the seam), then -1000,
        // which wraps to 0.
        layer.scroll(100, 0);
        layer.draw(g);
        layer.scroll(200, 0);
        layer.draw(g);
        layer.scroll(700, 0);
        layer.draw(g);
        float[] xs = new float[drawn.size()];
        for (int i = 0; i < xs.length; i++) xs[i] = drawn.get(i)[0];
        // One copy; the seam at 700 is on the 800 wide screen; a full width scrolled starts again.
        assertEquals("[-100.0, -300.0, 700.0, 0.0]", java.util.Arrays.toString(xs));
        assertEquals(0, layer.offsetX, 0);
    }

    @Test
    public void aTallLayerScrollsUpAndDownWithoutShowingAGap() {
        ScrollLayer layer = layer();
        layer.scroll(0, -50);
        assertEquals(-50, layer.offsetY, 0);
        // -550 is clamped to 480 - 600 = -120 so the bottom edge never rises above the screen.
        layer.scroll(0, -500);
        assertEquals(480 - 600, layer.offsetY, 0);
        // -120 + 500 = 380 is clamped to 0 so the top edge never drops below the screen.
        layer.scroll(0, 500);
        assertEquals(0, layer.offsetY, 0);
    }

    @Test
    public void sharedStateInitMakesFreshSeparateCaches() {
        SharedState.init();
        // A key put in one cache must not appear in the other two.
        SharedState.cacheOne.put("k", 1);
        assertFalse(SharedState.cacheTwo.containsKey("k"));
        assertFalse(SharedState.cacheThree.containsKey("k"));
        // A second init must start cacheOne empty again.
        SharedState.init();
        assertFalse(SharedState.cacheOne.containsKey("k"));
        // 400 pixels a second at 400 wide, scaled to the 800 wide screen
        assertEquals(800, SharedState.baseSpeed, 0);
    }
}
