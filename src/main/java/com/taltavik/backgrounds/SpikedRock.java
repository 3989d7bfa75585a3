package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Harmful spiked rock. The spawner places it and sets its hit box from hitWidth and hitHeight
 * (shrink percentages).
 */
public final class SpikedRock extends WorldObject {
    public float hitWidth = 20, hitHeight = 30;

    public SpikedRock() {
        typeId = 35;
        center = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.spikedRockFrames, 1000);
        hitBox = new Rect(this, hitWidth, hitHeight);
    }

    @Override
    public final void update(float dt) {
        scroll();
        animate(hitWidth, hitHeight);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        hurtPlayer();
        return false;
    }
}
