/*
 * Tests Bitmap: loading by path (a leading "/" is dropped and ".png" added), sheet entries served
 * from the cache, sub-regions and splits, and drawing. The drawing tests cover tint, scale,
 * rotation, frame offsets, a polygon outline and text, along with clearing the screen and disposal
 * from another thread. Each drawn quad in the draws list holds 5 floats per corner (x, y, colour,
 * u, v), so index 2 is the colour, 10 and 11 are the third corner and 15 and 16 the fourth.
 * Regions are stored flipped for the y-down screen, so top flips a copy back to read the y as
 * given in the sheet.
 */
package com.taltavik.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import java.util.List;
import org.junit.Test;

/** Bitmap loads, cuts and draws images. */
public class BitmapTest extends GdxTest {
    /** The top of an image's region: images are kept flipped for the y-down screen. */
    static int top(Bitmap b) {
        // Flipping a new region read from the sprite leaves the bitmap's own sprite as it was.
        TextureRegion r = new TextureRegion(b.sprite);
        r.flip(false, true);
        return r.getRegionY();
    }

    @Test
    public void loadsByPathAndServesSheetEntriesFromTheCache() {
        Bitmap pixel = new Bitmap("/donotdelete/pixel");
        assertEquals("donotdelete/pixel.png", pixel.path);
        assertEquals(1, pixel.width());
        // Assets.load ran loadSheet("images/objects/objects"): obj_sprite4 is x 196, y 202, 40 x 80.
        Bitmap entry = new Bitmap("obj_sprite4");
        // A sheet entry shares the texture of the cached entry instead of loading a file of its
        // own.
        assertSame(((Bitmap) Bitmap.cache.get("obj_sprite4.png")).texture, entry.texture);
        assertEquals(196, entry.sprite.getRegionX());
        assertEquals(202, top(entry));
        assertEquals(40, entry.width());
        assertEquals(80, entry.height());
        // A sheet without its .sprites registers nothing and still loads.
        int cached = Bitmap.cache.map.size();
        // The size is compared before and after, so even one registered entry would fail the test.
        Bitmap.loadSheet("donotdelete/pixel");
        assertEquals(cached, Bitmap.cache.map.size());
    }

    @Test
    public void subImageSplitAndSheetsCutRegionsOfTheSource() {
        Bitmap sheet = new Bitmap("images/objects/objects");
        Bitmap part = Bitmap.subImage(sheet, 10, 20, 100, 60);
        // Nested offsets add up: x 10 + 5 = 15, y 20 + 6 = 26.
        Bitmap inner = Bitmap.subImage(part, 5, 6, 10, 10);
        assertEquals(15, inner.sprite.getRegionX());
        assertEquals(26, top(inner));
        assertTrue(part.sprite.isFlipY());
        // Row-major, 100 / 3 = 33 wide: the fifth piece is the second of the second row.
        Bitmap[] pieces = Bitmap.split(part, 3, 2);
        assertEquals(6, pieces.length);
        assertEquals(33, pieces[4].width());
        assertEquals(10 + 33, pieces[4].sprite.getRegionX());
        assertEquals(20 + 30, top(pieces[4]));
        // A SpriteSheet cuts row r of equal frames at r times the row height.
        SpriteFrame[][] rows = new SpriteSheet(null, part, new int[] {2, 3}).frames;
        assertEquals(3, rows[1].length);
        assertEquals(10 + 66, rows[1][2].bitmap.sprite.getRegionX());
        assertEquals(20 + 30, top(rows[1][2].bitmap));
    }

    @Test
    public void drawsTintedAndPlainAndPixelRectangles() {
        Bitmap img = new Bitmap("donotdelete/pixel");
        PolygonSpriteBatch g = batch();
        List<float[]> drawn = draws(g);
        Bitmap.draw(g, img, 5, 6, 255, 0, 0, 255);
        Bitmap.draw(g, img, 5, 6);
        // Alpha 128 with tint 255 yields the half-transparent red checked below.
        Bitmap.draw(g, 1, 2, 30, 8, 255, 128);
        // With no alpha given, the rectangle is fully opaque.
        Bitmap.draw(g, 1, 2, 30, 8, 0, 255, 0);
        assertEquals(Color.RED.toFloatBits(), drawn.get(0)[2], 0);
        assertEquals(Color.WHITE.toFloatBits(), drawn.get(1)[2], 0);
        assertEquals(new Color(1, 0, 0, 128 / 255f).toFloatBits(), drawn.get(2)[2], 0);
        assertEquals(Color.GREEN.toFloatBits(), drawn.get(3)[2], 0);
        // Third corner of the 1x1 pixel scaled 30 x 8 at (1, 2)
        assertEquals(31, drawn.get(3)[10], 0);
        assertEquals(10, drawn.get(3)[11], 0);
    }

    @Test
    public void scaleRotationAndFrameOffsetsReachTheSprite() {
        Bitmap img = new Bitmap("donotdelete/pixel");
        SpriteFrame frame = new SpriteFrame();
        frame.bitmap = img;
        frame.offsetX = 3;
        frame.offsetY = 4;
        PolygonSpriteBatch g = batch();
        List<float[]> drawn = draws(g);
        // A 1x1 image scaled 30 x 8 at (10, 20) puts the third corner at (40, 28).
        Bitmap.draw(g, img, 10f, 20f, 0f, 0f, 0f, 30f, 8f);
        Bitmap.draw(g, frame, 10, 20);
        // Drawing at 90 degrees leaves the sprite's rotation at -90, as checked below.
        Bitmap.draw(g, frame, 10f, 20f, 90f, 1f, 1f);
        assertEquals(40, drawn.get(0)[10], 0);
        assertEquals(28, drawn.get(0)[11], 0);
        // The next plain draw is back to scale 1, moved by the frame's offset.
        assertEquals(13 + 1, drawn.get(1)[10], 0);
        assertEquals(24 + 1, drawn.get(1)[11], 0);
        assertEquals(-90, img.sprite.getRotation(), 0);
    }

    @Test
    public void drawPolygonDrawsTheFourSidesOfAClosedShape() {
        // Four corners of a closed shape; the last side runs from (0, 10) back to (0, 0).
        Vector2[] p = {new Vector2(0, 0), new Vector2(3, 4), new Vector2(3, 10), new Vector2(0, 10)};
        PolygonSpriteBatch g = batch();
        List<float[]> drawn = draws(g);
        Bitmap.drawPolygon(g, p);
        assertEquals(4, drawn.size());
        for (int i = 0; i < 4; i++) {
            // The modulo joins corner 3 back to corner 0.
            Vector2 from = p[i], to = p[(i + 1) % 4];
            float[] v = drawn.get(i);
            // A red bar from corner 1 to corner 4 of the pixel, turned and stretched along the side
            assertEquals(from.x, v[0], 0.001f);
            assertEquals(from.y, v[1], 0.001f);
            assertEquals(to.x, v[15], 0.001f);
            assertEquals(to.y, v[16], 0.001f);
            assertEquals(Color.RED.toFloatBits(), v[2], 0);
        }
    }

    @Test
    public void textIsDrawnAndMeasuredInTheLoadedFont() {
        PolygonSpriteBatch g = batch();
        List<float[]> drawn = draws(g);
        Bitmap.drawString(g, "AB", 10, 20, 0, 255, 0);
        assertEquals(2, drawn.size());
        // "B" starts one 12-pixel advance after "A".
        assertEquals(10 + 12, drawn.get(1)[0], 0);
        assertEquals(Color.GREEN.toFloatBits(), drawn.get(1)[2], 0);
        assertEquals(24, Bitmap.measure("AB"));
        assertEquals(12, Bitmap.lineHeight());
    }

    @Test
    public void clearScreenClearsTheColourBuffer() {
        // Earlier GL calls are forgotten, so the verify sees only clearScreen's glClear.
        clearInvocations(Gdx.gl);
        Bitmap.clearScreen();
        verify(Gdx.gl).glClear(GL20.GL_COLOR_BUFFER_BIT);
    }

    @Test
    public void disposeReleasesTheTextureAndOffTheGlThreadIsPostedThere() throws InterruptedException {
        Bitmap here = new Bitmap("donotdelete/pixel");
        // The spy lets the test confirm that dispose reaches the texture when called on this
        // thread.
        Texture texture = here.texture = spy(here.texture);
        here.dispose();
        verify(texture).dispose();
        // The headless application's loop stands for the GL thread.
        Bitmap[] there = new Bitmap[1];
        // Loading on a daemon thread; join waits up to 5 s and the thread must have finished.
        Thread other = new Thread(() -> there[0] = new Bitmap("donotdelete/pixel"));
        other.setDaemon(true);
        other.start();
        other.join(5000);
        assertFalse(other.isAlive());
        assertNotNull(there[0].texture);
        Texture posted = there[0].texture = spy(there[0].texture);
        // Disposing from another thread is posted to the application loop, so the verify waits up
        // to 5 s instead of checking at once.
        Thread unload = new Thread(there[0]::dispose);
        unload.start();
        unload.join();
        verify(posted, timeout(5000)).dispose();
    }
}
