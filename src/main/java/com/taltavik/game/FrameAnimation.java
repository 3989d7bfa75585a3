/*
 * Plays frame-by-frame sprite animations held in slots. Each addFrames or addFramesFromSprites
 * call fills a new slot with frames and evenly split per-frame durations. frames and durations are
 * parallel arrays grown together, so a slot index means the same animation in both.
 * setCurrentAnimation selects and restarts a slot, updateFrame advances it by elapsed time, and a
 * counted animation that runs out holds its last frame and notifies the owning entity.
 */
package com.taltavik.game;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.RandomUtil;
import com.taltavik.platform.SpriteFrame;

public final class FrameAnimation extends AnimationBase
{
    /**
     * Per-frame hold times, indexed like frames; -1 holds a frame.
     */
    public int[][] durations;
    public long lastTime;
    
    /**
     * One empty slot exists up front, so the first add fills slot 0 without growing; repeatCount
     * -1 means loop forever.
     */
    public FrameAnimation(final Entity anEntity) {
        super();
        this.frames = new SpriteFrame[1][];
        this.durations = new int[1][];
        this.lastTime = System.currentTimeMillis();
        this.repeatCount = -1;
        this.entity = anEntity;
    }
    
    @Override
    public void addFramesFromSprites(final Bitmap[] sprites, final int duration) {
        // The arrays are grown only when the last slot is already filled, and the new frames
        // always go into the last slot.
        if (this.frames[this.frames.length - 1] != null) {
            this.frames = ArrayUtil.grow(this.frames);
            this.durations = ArrayUtil.grow(this.durations);
        }
        final SpriteFrame[] array = new SpriteFrame[sprites.length];
        for (int i = 0; i < sprites.length; ++i) {
            array[i] = new SpriteFrame();
            array[i].bitmap = sprites[i];
            array[i].offsetX = 0;
            array[i].offsetY = 0;
            // Frames built from whole bitmaps use the full bitmap size with no offset.
            array[i].width = sprites[i].width();
            array[i].height = sprites[i].height();
        }
        this.frames[this.frames.length - 1] = array;
        final int[] framesDuration = new int[sprites.length];
        for (int j = 0; j < sprites.length; ++j) {
            // Integer division splits the total evenly: 1000 over 3 frames gives 333 each, 999 in
            // all. A per-frame -1 hold only comes from a total of -1 over one frame.
            framesDuration[j] = duration / sprites.length;
        }
        this.durations[this.durations.length - 1] = framesDuration;
    }
    
    @Override
    public void addFrames(final SpriteFrame[] frames, final int duration) {
        if (this.frames[this.frames.length - 1] != null) {
            this.frames = ArrayUtil.grow(this.frames);
            this.durations = ArrayUtil.grow(this.durations);
        }
        this.frames[this.frames.length - 1] = frames;
        final int[] framesDuration = new int[frames.length];
        for (int j = 0; j < frames.length; ++j) {
            framesDuration[j] = duration / frames.length;
        }
        this.durations[this.durations.length - 1] = framesDuration;
    }
    
    @Override
    public void setCurrentAnimation(final int idx, final boolean repeat, final int count) {
        // Reselecting the slot already playing with repeat false leaves frame, counter and timer
        // untouched, so calling this every tick does not restart the animation.
        if ((this.currentAnimation == idx && repeat) || this.currentAnimation != idx) {
            this.frameIndex = 0;
            this.repeatCount = count;
            this.lastTime = System.currentTimeMillis();
        }
        this.currentAnimation = idx;
    }
    
    @Override
    public void updateFrame() {
        final long currentTime = RandomUtil.currentTime();
        // A duration of -1 holds the current frame
        if (this.durations[this.currentAnimation][this.frameIndex] == -1 || currentTime - this.lastTime <= this.durations[this.currentAnimation][this.frameIndex]) {
            return;
        }
        ++this.frameIndex;
        this.lastTime = currentTime;
        // Past the last frame the animation loops when repeatCount is -1. Otherwise repeatCount
        // counts down, and at zero the last frame is held and the entity gets handleKey with the
        // animation index, once: an animation already held stays on its last frame.
        if (this.frameIndex >= this.frames[this.currentAnimation].length) {
            if (this.repeatCount == -1) {
                this.frameIndex = 0;
            }
            else {
                // With count 2, the first pass leaves repeatCount at 1 and restarts at frame 0;
                // the second pass reaches 0, holds the last frame and calls handleKey.
                --this.repeatCount;
                if (this.repeatCount < 0) {
                    this.repeatCount = 0;
                    this.frameIndex = this.frames[this.currentAnimation].length - 1;
                    return;
                }
                if (this.repeatCount == 0) {
                    this.frameIndex = this.frames[this.currentAnimation].length - 1;
                    if (this.entity != null) {
                        this.entity.handleKey(this.currentAnimation);
                    }
                }
                else {
                    this.frameIndex = 0;
                }
            }
        }
    }
    
    @Override
    public int getCurrentWidth() {
        // These current-frame sizes are what Rect.setAroundEntity uses to build hit boxes.
        return this.frames[this.currentAnimation][this.frameIndex].width;
    }
    
    @Override
    public int getCurrentHeight() {
        return this.frames[this.currentAnimation][this.frameIndex].height;
    }
}
