package com.taltavik.game;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.GdxTest;
import java.io.IOException;
import java.util.List;
import org.junit.Test;

/** A font loaded from the shipped donotdelete/font.sprites and .png. */
public class BitmapFontTest extends GdxTest {
    @Test
    public void loadsTheShippedFontMeasuresAndDrawsText() throws IOException {
        BitmapFont font = new BitmapFont("/donotdelete/font");
        // Space width and line height are those of "B" (12 x 12); A and B advance 12, "1" 11.
        assertEquals(12, font.spaceWidth);
        assertEquals(12, font.lineHeight);
        assertEquals(12 + 12 + 11, font.measure("AB1"));
        PolygonSpriteBatch g = batch();
        List<float[]> drawn = draws(g);
        font.drawText("A ,", g, 10, 20);
        assertEquals(2, drawn.size());
        assertEquals(10, drawn.get(0)[0], 0);
        assertEquals(20, drawn.get(0)[1], 0);
        // The space has no glyph and advances spaceWidth; "," sits 8 lower (fy 12 against B's 4).
        assertEquals(10 + 12 + 12, drawn.get(1)[0], 0);
        assertEquals(28, drawn.get(1)[1], 0);
    }

    @Test
    public void glyphsComeFromTheirRegionsUnknownCharactersUseTheSpaceWidth() throws IOException {
        BitmapFont font = new BitmapFont("donotdelete/font");
        Glyph b = (Glyph) font.glyphs.get("B");
        assertEquals(139, b.frame.sprite.getRegionX());
        assertEquals(12, b.frame.width());
        // The entry with an empty name is the quote, fx 8.
        assertEquals(8, font.measure("\""));
        assertEquals(2 * 12, font.measure("\u00e9\u4e2d"));
        PolygonSpriteBatch g = batch();
        List<float[]> drawn = draws(g);
        font.drawTintedText("B", g, 0, 0, 255, 0, 0);
        assertEquals(Color.RED.toFloatBits(), drawn.get(0)[2], 0);
    }
}
