package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * One leaf of the gate that MapObject kind 37 puts up. Once triggered it slides open, up for
 * direction 201 and down for 202, until it has moved reach pixels; then it shows animation 1
 * (open) and stays.
 */
public final class Gate extends WorldObject {
    static final float OPEN_SPEED = 4f;

    public boolean triggered;
    int direction;
    int reach;
    float moved;

    public Gate() {
        center = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.gateClosedFrames, 1000);
        animation.addFramesFromSprites(Assets.gateOpenFrames, 1000);
        hitBox = new Rect(this, 0, 0);
    }

    /** (x, y) is the leaf's centre; leaf is its kind (201 or 203), kept in typeId. */
    public final void init(int x, int y, int leaf, int direction, int reach) {
        typeId = leaf;
        center.x = x;
        center.y = y;
        this.direction = direction;
        this.reach = reach;
        moved = 0;
        triggered = false;
        animation.setCurrentAnimation(0, false, -1);
        hitBox.setAroundEntity(this, 0, 0);
    }

    @Override
    public final void update(float dt) {
        scroll();
        if (triggered && animation.currentAnimation != 1) {
            float step = Math.min(OPEN_SPEED, reach - moved);
            center.y += (direction == 202) ? step : -step;
            moved += step;
            if (moved >= reach) {
                animation.setCurrentAnimation(1, false, -1);
            }
        }
        animate(shrinkX, shrinkY);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        return false;
    }
}
