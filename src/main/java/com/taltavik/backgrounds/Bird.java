package com.taltavik.backgrounds;

import com.badlogic.gdx.utils.Pool;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Harmful bird flying left, faster than the world scrolls. On the river birdType is 301 for the
 * upper lane and 302 for the lower one (set before setup; the lower birds look different), and
 * (x, y) is where it flies; the jungle leaves birdType 0 and gives a tile's corner.
 */
public final class Bird extends WorldObject implements Pool.Poolable {
    public int birdType;

    public Bird() {
        center = new Point2D();
        hitBox = new Rect();
        shrinkX = 20;
        shrinkY = 30;
    }

    public final void setup(int x, int y, int type) {
        typeId = type;
        int half = birdType == 0 ? TileMap.TILE_SIZE / 2 : 0;
        center.x = x + half;
        center.y = y + half;
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(birdType == 302 ? Assets.lowBirdFrames : Assets.birdFrames, 300);
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    /** Freed to the pool: the next one taken is a jungle bird unless the river says otherwise. */
    @Override
    public final void reset() {
        birdType = 0;
    }

    @Override
    public final void update(float dt) {
        center.x -= Game.level.scrollSpeed + Anims.scaleFactor;
        center.y -= Game.camera.speedY;
        animate(shrinkX, shrinkY);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        hurtPlayer();
        return false;
    }
}
