package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Harmful spiked rock. The spawner places it and sets its hit box from hitWidth and hitHeight
 * (shrink percentages).
 */
public final class SpikedRock extends Entity {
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
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
        animation.updateFrame();
        hitBox.setAroundEntity(this, hitWidth, hitHeight);
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        if (!Game.player.invulnerable && !Game.player.isHurt()
                && Game.player.animation.currentAnimation != Anims.ANIM_DEATH) {
            Game.player.setAction(Anims.ANIM_HURT, 1);
        }
        return false;
    }

    @Override public final void handleKey(int code) { }
    @Override public final void handleMessage(int id, String message) { }
}
