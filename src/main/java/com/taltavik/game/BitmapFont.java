/*
 * Loads a bitmap font from a text sprite list (".sprites") and its matching image (".png"),
 * cutting each listed sprite into a glyph keyed by its one-character name. The constructor fills
 * the glyph dictionary, then takes space width, line height and baseline from the "B" glyph, so
 * the sprite list must contain a non-empty B sprite. measure and drawGlyphs step through text with
 * the same advance rules, so a measured width matches the drawn width. Characters with no glyph
 * take spaceWidth in both.
 */
package com.taltavik.game;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Dictionary;
import com.taltavik.platform.FileUtil;

import java.io.IOException;

public final class BitmapFont
{
    public Dictionary glyphs;
    public int spaceWidth;
    public int lineHeight;
    public int baseline;
    
    public BitmapFont(final String filePath) throws IOException {
        this.glyphs = new Dictionary();
        final String data = FileUtil.readString(filePath + ".sprites");
        // The first pass only counts "<spr" tags, and the second loop runs that many times to
        // parse entries.
        int frameCount = 0;
        int findIndex = 0;
        while (true) {
            findIndex = data.indexOf("<spr", findIndex + 1);
            if (findIndex == -1) {
                break;
            }
            ++frameCount;
        }
        final Bitmap bitmap = new Bitmap(filePath + ".png");
        int searchIdx = 0;
        for (int i = 0; i < frameCount; ++i) {
            // Adding 11 skips the text up to and including the quote after name=, and the name
            // ends at the last quote before x=.
            int nameStart = data.indexOf("<spr name=\"", searchIdx) + 11;
            // searchIdx moves to the end of this name, so the next iteration's search for "<spr
            // name=" starts after the current entry.
            final int nameEnd = searchIdx = data.lastIndexOf('"', data.indexOf("x=", nameStart));
            String glyphKey = data.substring(nameStart, nameEnd);
            // An empty name stands for the quote character
            if (glyphKey.equals("")) {
                glyphKey = "\"";
            }
            else if (glyphKey.trim().equals("")) {
                // A whitespace-only name makes no glyph, but searchIdx has already moved past it,
                // so the next iteration reads the following entry.
                continue;
            }
            // Each attribute is found by searching forward from the previous one, so attributes
            // must appear in the order x, y, w, h, fx, fy; each value is the text between its
            // opening quote and the next quote.
            nameStart = data.indexOf("x=\"", nameStart) + 3;
            final int x = Integer.parseInt(data.substring(nameStart, data.indexOf("\"", nameStart)));
            nameStart = data.indexOf("y=\"", nameStart) + 3;
            final int y = Integer.parseInt(data.substring(nameStart, data.indexOf("\"", nameStart)));
            nameStart = data.indexOf("w=\"", nameStart) + 3;
            final int width = Integer.parseInt(data.substring(nameStart, data.indexOf("\"", nameStart)));
            nameStart = data.indexOf("h=\"", nameStart) + 3;
            final int height = Integer.parseInt(data.substring(nameStart, data.indexOf("\"", nameStart)));
            nameStart = data.indexOf("fx=\"", nameStart) + 4;
            final int advance = Integer.parseInt(data.substring(nameStart, data.indexOf("\"", nameStart)));
            nameStart = data.indexOf("fy=\"", nameStart) + 4;
            // searchIdx ends on the closing quote of fy, the last attribute read for this entry.
            final int offsetY = Integer.parseInt(data.substring(nameStart, searchIdx = data.indexOf("\"", nameStart)));
            // Zero-size sprites get no glyph, so their character falls back to spaceWidth when
            // measured or drawn.
            if (width != 0 && height != 0) {
                final Glyph glyph = new Glyph();
                glyph.frame = Bitmap.subImage(bitmap, x, y, width, height);
                glyph.advance = advance;
                glyph.offsetY = offsetY;
                this.glyphs.put(glyphKey, glyph);
            }
        }
        this.spaceWidth = ((Glyph)this.glyphs.get("B")).frame.width();
        this.lineHeight = ((Glyph)this.glyphs.get("B")).frame.height();
        this.baseline = ((Glyph)this.glyphs.get("B")).offsetY;
    }
    
    /**
     * Sums per-character advances, with unknown characters counted as spaceWidth; with A advance
     * 7, B advance 9 and spaceWidth 10, "AB" gives 16 and "A?" gives 17.
     */
    public int measure(final String text) {
        int output = 0;
        for (int i = 0; i < text.length(); ++i) {
            final Glyph glyph = (Glyph)this.glyphs.get(String.valueOf(text.charAt(i)));
            if (glyph == null) {
                output += this.spaceWidth;
            }
            else {
                output += glyph.advance;
            }
        }
        return output;
    }
    
    public int getTextWidth(final String text) {
        return this.measure(text);
    }
    
    /**
     * All glyphs are looked up first, then drawn left to right. Each glyph's y is startY + offsetY
     * - baseline, so a glyph whose offset equals B's lands on startY: with baseline 12, offset 15
     * and startY 100 it is drawn at 103.
     */
    public void drawGlyphs(final String text, final PolygonSpriteBatch batch, final int startX, final int startY, final int r, final int g, final int b, final int a) {
        final Glyph[] glyphs = new Glyph[text.length()];
        for (int i = 0; i < text.length(); ++i) {
            glyphs[i] = (Glyph)this.glyphs.get(String.valueOf(text.charAt(i)));
        }
        int x = 0;
        for (int j = 0; j < glyphs.length; ++j) {
            if (glyphs[j] == null) {
                x += this.spaceWidth;
            }
            else {
                Bitmap.draw(batch, glyphs[j].frame, startX + x, glyphs[j].offsetY + startY - this.baseline, r, g, b, a);
                x += glyphs[j].advance;
            }
        }
    }
    
    /**
     * Float coordinates are truncated to int, and the text is drawn with 255 in every channel.
     */
    public void drawText(final String text, final PolygonSpriteBatch batch, final float startX, final float startY) {
        this.drawGlyphs(text, batch, (int)startX, (int)startY, 255, 255, 255, 255);
    }
    
    /**
     * Same as drawText, but with the given colour channels and alpha fixed at 255.
     */
    public void drawTintedText(final String text, final PolygonSpriteBatch batch, final float startX, final float startY, final int r, final int g, final int b) {
        this.drawGlyphs(text, batch, (int)startX, (int)startY, r, g, b, 255);
    }
}
