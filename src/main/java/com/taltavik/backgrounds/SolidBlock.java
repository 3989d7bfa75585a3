/*
 * Base of the one-image solid blocks. The constructor fixes the type id, a one-frame animation and
 * a hit box shrunk 10 percent each way. setup() then stands the block on the tile at (x, y).
 */
package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * A solid one-image block standing on its tile (Crate, Rock): running into it reports contact.
 */
abstract class SolidBlock extends WorldObject {

    SolidBlock(int typeId, Bitmap image) {
        this.typeId = typeId;
        center = new Point2D();
        animation = new FrameAnimation(this);
        // The one image is the only frame, so the block never changes look.
        animation.addFramesFromSprites(new Bitmap[]{image}, 1000);
        shrinkX = 10;
        shrinkY = 10;
        hitBox = new Rect(this, shrinkX, shrinkY);
    }

    public final void setup(int x, int y) {
        standOnTile(x, y);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        // It reports contact with any entity.
        return true;
    }
}
