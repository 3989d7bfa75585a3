package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Harmful missile that falls from spawnPoint with its velocity and swings back up once it is
 * radius pixels away, to and fro. spawnPoint scrolls with the world.
 */
public final class Projectile extends WorldObject {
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
        shrinkX = 20;
        shrinkY = 20;
        hitBox = new Rect(this, shrinkX, shrinkY);
    }

    @Override
    public final void update(float dt) {
        spawnPoint.x -= Game.level.scrollSpeed;
        spawnPoint.y -= Game.camera.speedY;
        scroll();
        center.y += velocity.y;
        float offset = center.y - spawnPoint.y;
        // turn at the far end (moving away) and at the spawn point (moving back)
        if ((offset >= radius && velocity.y > 0) || (offset <= 0 && velocity.y < 0)) {
            velocity.y = -velocity.y;
        }
        animate(shrinkX, shrinkY);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        hurtPlayer();
        return false;
    }
}
