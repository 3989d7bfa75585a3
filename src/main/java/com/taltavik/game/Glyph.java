/*
 * One font character: its image, horizontal advance and vertical offset against the font baseline.
 */
package com.taltavik.game;

import com.taltavik.platform.Bitmap;

final class Glyph
{
    public Bitmap frame;
    public int advance;
    public int offsetY;
}
