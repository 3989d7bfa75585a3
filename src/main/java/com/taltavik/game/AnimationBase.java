package com.taltavik.game;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;

/**
 * Animations of an entity: frames[k] is animation k. A counted animation calls the entity's
 * handleKey with its index when it ends.
 */
public abstract class AnimationBase
{
    public SpriteFrame[][] frames;
    public int currentAnimation;
    public int frameIndex;
    public int repeatCount;
    public int offsetX;
    public int offsetY;
    public Entity entity;
    
    public abstract void addFramesFromSprites(final Bitmap[] sprites, final int duration);
    
    public abstract void addFrames(final SpriteFrame[] frames, final int duration);
    
    public abstract void setCurrentAnimation(final int idx, final boolean repeat, final int count);
    
    public abstract void updateFrame();
    
    public abstract int getCurrentWidth();
    
    public abstract int getCurrentHeight();
}
