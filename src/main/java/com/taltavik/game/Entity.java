/*
 * Abstract base for game objects, holding scale, rotation, position, velocity, a hit box with
 * shrink values and an animation. Subclasses supply updating, drawing, message and key handling,
 * and collision tests. FrameAnimation calls handleKey with the animation index when a counted
 * animation finishes.
 */
package com.taltavik.game;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

public abstract class Entity
{
    public float scale;
    public float rotation;
    public Point2D center;
    public Point2D velocity;
    /** Hit box shrink percentages, as Rect.setAroundEntity takes them. */
    public int shrinkX;
    public int typeId;
    public Rect hitBox;
    public int shrinkY;
    public AnimationBase animation;
    
    public Entity() {
        this.rotation = 0.0f;
        this.scale = 1.0f;
    }
    
    public abstract void update(final float deltaTime);
    
    public abstract void draw(final PolygonSpriteBatch batch);
    
    public abstract void handleMessage(final int messageId, final String message);
    
    public abstract void handleKey(final int code);
    
    public abstract boolean collidesWith(final Entity other);
}
