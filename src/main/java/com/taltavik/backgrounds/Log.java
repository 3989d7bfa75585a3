/*
 * A river obstacle built in two steps. The constructor makes the centre and hit box once. spawn()
 * then gives them the image, a one-frame animation, the position and the shrink, so it must run
 * before the box is used.
 */
package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Solid river obstacle: image Assets.obstacleImages[type] centred on (x, y), its hit box shrunk by
 * shrinkX and shrinkY percent.
 */
public final class Log extends WorldObject {
    public Bitmap image;

    public Log() {
        center = new Point2D();
        hitBox = new Rect();
    }

    public final void spawn(float x, float y, int type, int shrinkX, int shrinkY) {
        image = Assets.obstacleImages[type];
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(new Bitmap[]{image}, 1000);
        center.x = x;
        center.y = y;
        this.shrinkX = shrinkX;
        this.shrinkY = shrinkY;
        // This comes last because the box is placed around the centre set just above.
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        // It returns true for any entity, unlike Orb and Pickup.
        return true;
    }
}
