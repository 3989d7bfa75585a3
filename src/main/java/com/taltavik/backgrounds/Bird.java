package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Harmful bird flying left, faster than the world scrolls. On the river birdType is 301 for the
 * upper lane and 302 for the lower one (set before setup; the lower birds look different).
 */
public final class Bird extends Entity {
    public int birdType;

    public Bird() {
        center = new Point2D();
        hitBox = new Rect();
    }

    public final void setup(int x, int y, int type) {
        typeId = type;
        center.x = x + TileMap.TILE_SIZE / 2;
        center.y = y + TileMap.TILE_SIZE / 2;
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(birdType == 302 ? Assets.lowBirdFrames : Assets.birdFrames, 300);
        hitBox.setAroundEntity(this, 20, 30);
    }

    @Override
    public final void update(float dt) {
        center.x -= Game.level.scrollSpeed + Anims.scaleFactor;
        center.y -= Game.camera.speedY;
        animation.updateFrame();
        hitBox.setAroundEntity(this, 20, 30);
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        if (!Game.player.invulnerable && !Game.player.isHurt()
                && Game.player.animation.currentAnimation != Anims.ANIM_DEATH) {
            Game.player.setAction(Anims.ANIM_HURT, 1);
        }
        return false;
    }

    @Override public final void handleKey(int code) { }
    @Override public final void handleMessage(int id, String message) { }
}
