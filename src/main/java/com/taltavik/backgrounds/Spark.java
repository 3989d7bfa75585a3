package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Harmful spark crackling at the centre of its tile (id 39 puts one on a watch tower).
 */
public final class Spark extends Entity {

    public Spark() {
        center = new Point2D();
        hitBox = new Rect();
    }

    public final void setup(int x, int y) {
        typeId = 66;
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.sparkFrames, 300);
        center.x = x + TileMap.TILE_SIZE / 2;
        center.y = y + TileMap.TILE_SIZE / 2;
        hitBox.setAroundEntity(this, 30, 30);
    }

    @Override
    public final void update(float dt) {
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
        animation.updateFrame();
        hitBox.setAroundEntity(this, 30, 30);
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
