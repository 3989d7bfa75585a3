package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Solid crate standing on its tile: running into it reports contact.
 */
public final class Crate extends WorldObject {

    public Crate() {
        typeId = 34;
        center = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(new Bitmap[]{Assets.crateImage}, 1000);
        shrinkX = 10;
        shrinkY = 10;
        hitBox = new Rect(this, shrinkX, shrinkY);
    }

    public final void setup(int x, int y) {
        standOnTile(x, y);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        return true;
    }
}
