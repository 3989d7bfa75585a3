package com.taltavik.backgrounds;

import com.taltavik.game.Entity;

/**
 * Harmful plant moving from hiddenY through restY to raisedY and back, fallSpeed pixels a second,
 * pausing a second at each stop. The spawner builds its centre, frames and hit box.
 */
public final class Plant extends WorldObject {
    public float hitWidth, hitHeight;
    public float hiddenY, restY, raisedY, fallSpeed;
    int stop;
    int pause;

    @Override
    public final void update(float dt) {
        scroll();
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
        animate(hitWidth, hitHeight);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        hurtPlayer();
        return false;
    }
}
