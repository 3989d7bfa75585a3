/*
 * A turret is set up on a tile, then scrolls and animates through WorldObject's default update.
 * Any touch hurts the player, and the false return keeps Scene from adding a stumble.
 */
package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Harmful turret standing on its tile: type 36 is the red one, 40 the green one.
 */
public final class Turret extends WorldObject {

    public Turret() {
        center = new Point2D();
        hitBox = new Rect();
        shrinkX = 20;
        shrinkY = 10;
    }

    /**
     * Any type other than 40 gets the red frames. The animation must exist before standOnTile,
     * which reads the current frame height.
     */
    public final void setup(int x, int y, int type) {
        typeId = type;
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(type == 40 ? Assets.turretGreenFrames : Assets.turretRedFrames, 400);
        standOnTile(x, y);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        hurtPlayer();
        return false;
    }
}
