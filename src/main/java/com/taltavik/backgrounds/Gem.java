package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Collectible gem; the spawner gives it frames of one colour. Taken on contact: it plays a sound
 * and is moved off the screen, so the Scene drops it.
 */
public final class Gem extends Entity {

    public Gem() {
        typeId = 44;
        center = new Point2D();
        hitBox = new Rect();
    }

    @Override
    public final void update(float dt) {
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
        animation.updateFrame();
        hitBox.setAroundEntity(this, 20, 20);
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        Sounds.play(Anims.SFX_PICKUP);
        center.x = -GameManager.screenWidth;
        hitBox.setAroundEntity(this, 20, 20);
        return false;
    }

    @Override public final void handleKey(int code) { }
    @Override public final void handleMessage(int id, String message) { }
}
