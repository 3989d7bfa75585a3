package com.taltavik.engine;

import com.taltavik.game.AnimationBase;
import com.taltavik.game.Entity;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.RandomUtil;
import com.taltavik.platform.SpriteFrame;
import com.taltavik.platform.SpriteSheet;

/**
 * Plays a row of a SpriteSheet in a loop, one frame every FRAME_DELAY ms. Its frames are the
 * sheet's: nothing is added to them.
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

    @Override
    public void addFramesFromSprites(Bitmap[] sprites, int duration) {
    }

    @Override
    public void addFrames(SpriteFrame[] row, int duration) {
    }

    /** The row to loop; its owner, a drop, asks for nothing else. */
    @Override
    public void setCurrentAnimation(int idx, boolean repeat, int count) {
        currentAnimation = idx;
    }

    @Override
    public void updateFrame() {
        long now = RandomUtil.currentTime();
        if (now - lastTime <= FRAME_DELAY) return;
        lastTime = now;
        frameIndex = (frameIndex + 1) % frames[currentAnimation].length;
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
