package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * Collectible on the bonus stage: touched while active it is taken (a sound, score counts it)
 * and no longer drawn. timer counts the frames since it was activated. The spawner builds its
 * centre and animation, then calls initBounds() and activate().
 */
public final class Pickup extends Entity {
    public int score;
    public int timer;
    boolean active;

    public Pickup() {
        typeId = 42;
        hitBox = new Rect();
    }

    public final void initBounds() {
        hitBox.setAroundEntity(this, 20, 20);
    }

    public final void activate() {
        active = true;
        animation.setCurrentAnimation(0, true, -1);
    }

    @Override
    public final void update(float dt) {
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
        timer++;
        animation.updateFrame();
        hitBox.setAroundEntity(this, 20, 20);
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        if (active) {
            Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                    center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
        }
    }

    @Override
    public final boolean collidesWith(Entity other) {
        if (active) {
            active = false;
            score++;
            Sounds.play(Anims.SFX_PICKUP);
        }
        return false;
    }

    @Override public final void handleKey(int code) { }
    @Override public final void handleMessage(int id, String message) { }
}
