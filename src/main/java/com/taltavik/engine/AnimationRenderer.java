package com.taltavik.engine;

import com.taltavik.game.AnimationBase;
import com.taltavik.game.ArrayUtil;
import com.taltavik.game.Entity;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.RandomUtil;
import com.taltavik.platform.SpriteFrame;
import com.taltavik.platform.SpriteSheet;

/**
 * Plays the rows of a SpriteSheet, one frame every FRAME_DELAY ms, with the same restart and
 * counting rules as FrameAnimation.
 */
public final class AnimationRenderer extends AnimationBase {
    static final int FRAME_DELAY = 100;
    long lastTime;

    public AnimationRenderer(Entity owner, SpriteSheet sheet) {
        this.entity = owner;
        this.frames = sheet.frames;
        this.repeatCount = -1;
        this.lastTime = RandomUtil.currentTime();
    }

    /** The duration is not used: every frame shows for FRAME_DELAY. */
    @Override
    public void addFramesFromSprites(Bitmap[] sprites, int duration) {
        SpriteFrame[] row = new SpriteFrame[sprites.length];
        for (int i = 0; i < sprites.length; i++) {
            row[i] = new SpriteFrame();
            row[i].bitmap = sprites[i];
            row[i].width = sprites[i].width();
            row[i].height = sprites[i].height();
        }
        addFrames(row, duration);
    }

    @Override
    public void addFrames(SpriteFrame[] row, int duration) {
        frames = ArrayUtil.grow(frames);
        frames[frames.length - 1] = row;
    }

    @Override
    public void setCurrentAnimation(int idx, boolean repeat, int count) {
        if (idx != currentAnimation || repeat) {
            frameIndex = 0;
            repeatCount = count;
            lastTime = RandomUtil.currentTime();
        }
        currentAnimation = idx;
    }

    @Override
    public void updateFrame() {
        long now = RandomUtil.currentTime();
        if (now - lastTime <= FRAME_DELAY) return;
        lastTime = now;
        if (++frameIndex < frames[currentAnimation].length) return;
        if (repeatCount == -1) {
            frameIndex = 0;
        } else if (--repeatCount > 0) {
            frameIndex = 0;
        } else {
            // The count is used up: hold the last frame and tell the owner.
            repeatCount = 0;
            frameIndex = frames[currentAnimation].length - 1;
            if (entity != null) entity.handleKey(currentAnimation);
        }
    }

    @Override
    public int getCurrentWidth() {
        return frames[currentAnimation][frameIndex].width;
    }

    @Override
    public int getCurrentHeight() {
        return frames[currentAnimation][frameIndex].height;
    }
}
