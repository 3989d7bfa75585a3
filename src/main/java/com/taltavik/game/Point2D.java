/*
 * A mutable point. The copy constructor takes over the coordinates, so later changes to either
 * point stay separate.
 */
package com.taltavik.game;

public final class Point2D
{
    public float x;
    public float y;
    
    public Point2D() {
    }
    
    public Point2D(final float x, final float y) {
        this.x = x;
        this.y = y;
    }
    
    public Point2D(final Point2D other) {
        this.x = other.x;
        this.y = other.y;
    }
}
