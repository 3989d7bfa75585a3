/*
 * A spark is set up on a tile, then scrolls and animates through WorldObject's default update.
 * Touching it hurts the player, and collidesWith returns false so that Scene adds no stumble on
 * top.
 */
package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Harmful spark crackling at the centre of its tile (id 39 puts one on a watch tower).
 */
public final class Spark extends WorldObject {

    public Spark() {
        center = new Point2D();
        hitBox = new Rect();
        shrinkX = 30;
        shrinkY = 30;
    }

    /**
     * Call this after construction, since it builds the animation the constructor leaves out. A
     * tile corner of (64, 96) gives a centre of (80, 112), with the hit box shrunk 30 percent each
     * way.
     */
    public final void setup(int x, int y) {
        typeId = 66;
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.sparkFrames, 300);
        center.x = x + TileMap.TILE_SIZE / 2;
        center.y = y + TileMap.TILE_SIZE / 2;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        hurtPlayer();
        return false;
    }
}
