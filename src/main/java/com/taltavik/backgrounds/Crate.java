package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Solid crate standing on its tile: running into it reports contact.
 */
public final class Crate extends Entity {

    public Crate() {
        typeId = 34;
        center = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(new Bitmap[]{Assets.crateImage}, 1000);
        hitBox = new Rect(this, 10, 10);
    }

    public final void setup(int x, int y) {
        center.x = x + TileMap.TILE_SIZE / 2;
        center.y = y + TileMap.TILE_SIZE - animation.getCurrentHeight() / 2;
        hitBox.setAroundEntity(this, 10, 10);
    }

    @Override
    public final void update(float dt) {
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
        animation.updateFrame();
        hitBox.setAroundEntity(this, 10, 10);
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        return true;
    }

    @Override public final void handleKey(int code) { }
    @Override public final void handleMessage(int id, String message) { }
}
