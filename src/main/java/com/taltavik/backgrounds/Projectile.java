package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Harmful missile that falls from spawnPoint with its velocity and swings back up once it is
 * radius pixels away, to and fro. spawnPoint scrolls with the world.
 */
public final class Projectile extends Entity {
    public Point2D spawnPoint;
    public int radius;
    public int spriteId;

    public Projectile() {
        typeId = 32;
        center = new Point2D();
        velocity = new Point2D();
        spawnPoint = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.projectileFrames, 200);
        hitBox = new Rect(this, 20, 20);
    }

    @Override
    public final void update(float dt) {
        spawnPoint.x -= Game.level.scrollSpeed;
        spawnPoint.y -= Game.camera.speedY;
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
        center.y += velocity.y;
        float offset = center.y - spawnPoint.y;
        // turn at the far end (moving away) and at the spawn point (moving back)
        if ((offset >= radius && velocity.y > 0) || (offset <= 0 && velocity.y < 0)) {
            velocity.y = -velocity.y;
        }
        animation.updateFrame();
        hitBox.setAroundEntity(this, 20, 20);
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
