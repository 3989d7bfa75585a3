package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * One half of a two-part tile such as a door: both halves stand on the same tile, the left one
 * behind the player (Scene.objects) and the right one in front (Scene.front). The player passes.
 */
public final class DoubleTile extends WorldObject {

    public DoubleTile() {
        center = new Point2D();
        hitBox = new Rect();
        typeId = 6;
    }

    /** Stands the part on the tile whose corner is (x, y). */
    public final void setup(int x, int y, Bitmap part) {
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(new Bitmap[]{part}, 1000);
        center.x = x + TileMap.TILE_SIZE / 2;
        center.y = y + TileMap.TILE_SIZE - part.height() / 2;
        hitBox.setAroundEntity(this, 0, 0);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        return false;
    }
}
