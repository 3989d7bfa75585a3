package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.Rect;

/**
 * Collectible on the bonus stage: touched while active it is taken (a sound) and no longer
 * drawn. The spawner builds its centre and animation, then calls initBounds() and activate().
 */
public final class Pickup extends WorldObject {
    public int score;
    public int timer;
    boolean active;

    public Pickup() {
        hitBox = new Rect();
        shrinkX = 20;
        shrinkY = 20;
    }

    public final void initBounds() {
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    public final void activate() {
        active = true;
        animation.setCurrentAnimation(0, true, -1);
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        if (active) {
            super.draw(g);
        }
    }

    @Override
    public final boolean collidesWith(Entity other) {
        if (active) {
            active = false;
            Sounds.play(Anims.SFX_PICKUP);
        }
        return false;
    }
}
