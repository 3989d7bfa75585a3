package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.platform.Bitmap;

/**
 * Harmful plant moving from hiddenY through restY to raisedY and back, fallSpeed pixels a second,
 * pausing a second at each stop. The spawner builds its centre, frames and hit box.
 */
public final class Plant extends Entity {
    public float hitWidth, hitHeight;
    public float hiddenY, restY, raisedY, fallSpeed;
    int stop;
    int pause;

    @Override
    public final void update(float dt) {
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
        hiddenY -= Game.camera.speedY;
        restY -= Game.camera.speedY;
        raisedY -= Game.camera.speedY;
        if (pause > 0) {
            pause--;
        } else {
            // stops in order: rest, raised, rest, hidden
            float target = (stop % 2 == 0) ? restY : (stop == 1 ? raisedY : hiddenY);
            float step = fallSpeed / 60f;
            if (Math.abs(target - center.y) <= step) {
                center.y = target;
                stop = (stop + 1) % 4;
                pause = 60;
            } else {
                center.y += (target > center.y) ? step : -step;
            }
        }
        animation.updateFrame();
        hitBox.setAroundEntity(this, hitWidth, hitHeight);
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
