/*
 * Background layer that wraps horizontally and clamps vertically. scroll accumulates offsets, and
 * draw renders the sprite shifted left by offsetX, adding a second copy where the wrap point shows
 * so the screen width stays covered.
 */
package com.taltavik.game;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;

public final class ScrollLayer
{
    public Bitmap sprite;
    public float offsetX;
    public float offsetY;
    public int width;
    public int height;
    
    public ScrollLayer(final Bitmap sprite, final int offsetY) {
        this.sprite = sprite;
        this.width = this.sprite.width();
        this.height = this.sprite.height();
        this.offsetX = 0.0f;
        this.offsetY = offsetY;
    }
    
    public void scroll(final float deltaX, final float deltaY) {
        this.offsetX += deltaX;
        if (deltaY != 0.0f) {
            this.offsetY += deltaY;
            // offsetY is kept between -(height - screenHeight) and 0: height 600 on a 480 screen
            // allows -120 to 0. The lower check runs last, so a sprite of height 400 ends at 80.
            if (this.offsetY >= 0.0f) {
                this.offsetY = 0.0f;
            }
            if (this.offsetY + this.height < GameManager.screenHeight) {
                this.offsetY = -(this.height - GameManager.screenHeight);
            }
        }
    }
    
    public void draw(final PolygonSpriteBatch batch) {
        // Wrapping happens here, not in scroll, and resets to 0 instead of subtracting the width,
        // so overshoot is dropped: width 1000 and offsetX 1003 becomes 0.
        if (this.offsetX >= this.width) {
            this.offsetX = 0.0f;
            Bitmap.draw(batch, this.sprite, this.offsetX, this.offsetY);
            return;
        }
        // Draw a second copy when the wrap point is on screen
        if (this.width - this.offsetX < GameManager.screenWidth) {
            Bitmap.draw(batch, this.sprite, -this.offsetX, this.offsetY);
            Bitmap.draw(batch, this.sprite, this.width - this.offsetX, this.offsetY);
        }
        else {
            Bitmap.draw(batch, this.sprite, -this.offsetX, this.offsetY);
        }
    }
    
    public void dispose() {
        this.sprite.dispose();
        this.sprite = null;
    }
}
