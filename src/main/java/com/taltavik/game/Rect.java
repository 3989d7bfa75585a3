/*
 * Axis-aligned box with min and max bounds per axis, used as a hit box fitted around an entity's
 * current animation frame and trimmed by percentages. The no-argument constructor leaves all
 * bounds at -1 until set.
 */
package com.taltavik.game;

public final class Rect
{
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    
    public Rect(final Entity anEntity, final float amountXCollision, final float amountYCollision) {
        this.maxY = -1.0f;
        this.minY = -1.0f;
        this.maxX = -1.0f;
        this.minX = -1.0f;
        this.setAroundEntity(anEntity, amountXCollision, amountYCollision);
    }
    
    public Rect() {
        this.maxY = -1.0f;
        this.minY = -1.0f;
        this.maxX = -1.0f;
        this.minX = -1.0f;
    }
    
    public float getWidth() {
        return this.maxX - this.minX;
    }
    
    public float getHeight() {
        return this.maxY - this.minY;
    }
    
    // Bounds of the entity's current frame, shrunk by the given percentages on each axis
    public void setAroundEntity(final Entity anEntity, final float amountXCollision, final float amountYCollision) {
        // Needs the entity's animation and center to be set; the box is centred on center.
        final float w = anEntity.animation.getCurrentWidth();
        final float h = anEntity.animation.getCurrentHeight();
        this.minX = anEntity.center.x - w / 2.0f;
        this.maxX = w / 2.0f + anEntity.center.x;
        this.minY = anEntity.center.y - h / 2.0f;
        this.maxY = h / 2.0f + anEntity.center.y;
        final float rectWidth = this.maxX - this.minX;
        final float rectHeight = this.maxY - this.minY;
        // Half the percentage comes off each side: width 40 with amountXCollision 20 trims 4 per
        // side, leaving 32. At 100 the box shrinks to a point, and above 100 min passes max and
        // the width goes negative.
        this.minX += rectWidth * amountXCollision / 2.0f / 100.0f;
        this.maxX -= rectWidth * amountXCollision / 2.0f / 100.0f;
        this.minY += rectHeight * amountYCollision / 2.0f / 100.0f;
        this.maxY -= rectHeight * amountYCollision / 2.0f / 100.0f;
    }
    
    @Override
    public String toString() {
        // Bounds are listed as minX, maxX, minY, maxY.
        return "Rect: " + this.minX + "," + this.maxX + "," + this.minY + "," + this.maxY;
    }
}
