package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;

/**
 * Harmful drop thrown up from its spawn point: it flies with its velocity, pulled down by gravity,
 * spinning the way it flies. It is shown spawnOffsetX pixels to the side of its centre. The spawner
 * builds its centre, animation and velocity.
 */
public final class Drop extends WorldObject {
    static final float GRAVITY = 0.25f;

    public int spawnOffsetX;

    public Drop() {
        hitBox = new Rect();
        shrinkX = 30;
        shrinkY = 30;
    }

    @Override
    public final void update(float dt) {
        velocity.y += GRAVITY;
        center.x += velocity.x - Game.level.scrollSpeed;
        center.y += velocity.y - Game.camera.speedY;
        rotation += velocity.x * 4;
        animate(shrinkX, shrinkY);
        hitBox.minX += spawnOffsetX;
        hitBox.maxX += spawnOffsetX;
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        SpriteFrame frame = animation.frames[animation.currentAnimation][animation.frameIndex];
        Bitmap.draw(g, frame.bitmap, center.x + spawnOffsetX - frame.width / 2, center.y - frame.height / 2,
                frame.width / 2, frame.height / 2, rotation, 1f, 1f);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        hurtPlayer();
        return false;
    }
}
