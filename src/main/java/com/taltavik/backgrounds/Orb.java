package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;

/**
 * Collectible light drifting with its velocity, bobbing up and down, drawn in its red, green and
 * blue tint. Taken on contact: it plays a sound and is moved off the screen, so the Scene drops it.
 */
public final class Orb extends WorldObject {
    public int red = 255, green = 255, blue = 255;
    int drift;

    public Orb() {
        typeId = 43;
        center = new Point2D();
        velocity = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.orbFrames, 400);
        shrinkX = 20;
        shrinkY = 20;
        hitBox = new Rect(this, shrinkX, shrinkY);
    }

    @Override
    public final void update(float dt) {
        if (++drift % 60 == 0) {
            velocity.y = -velocity.y;
        }
        center.x += velocity.x - Game.level.scrollSpeed;
        center.y += velocity.y - Game.camera.speedY;
        animate(shrinkX, shrinkY);
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        SpriteFrame frame = animation.frames[animation.currentAnimation][animation.frameIndex];
        Bitmap.draw(g, frame.bitmap, (int) center.x - frame.width / 2, (int) center.y - frame.height / 2,
                red, green, blue, 255);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        taken();
        return false;
    }
}
