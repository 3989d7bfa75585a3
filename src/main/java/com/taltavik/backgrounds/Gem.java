package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Collectible gem; the spawner gives it frames of one colour. Taken on contact: it plays a sound
 * and is moved off the screen, so the Scene drops it.
 */
public final class Gem extends WorldObject {

    public Gem() {
        center = new Point2D();
        hitBox = new Rect();
        shrinkX = 20;
        shrinkY = 20;
    }

    @Override
    public final boolean collidesWith(Entity other) {
        taken();
        return false;
    }
}
