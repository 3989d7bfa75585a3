package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.ObjectList;

/**
 * Platform riding between the height it was spawned at and RIDE pixels lower, carrying a player
 * who lands on it. verticalSpeed is in pixels a second (negative is up) and turns at either end;
 * elapsed counts the frames since it was spawned.
 */
public final class Elevator extends WorldObject {
    static final int RIDE = TileMap.TILE_SIZE * 7;

    public ObjectList leftPoints, rightPoints;
    public Point2D anchor;
    public int elapsed;
    public float verticalSpeed;
    float top;

    public Elevator() {
        typeId = 16;
        center = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.elevatorFrames, 1000);
        hitBox = new Rect(this, 0, 0);
        leftPoints = new ObjectList();
        rightPoints = new ObjectList();
        anchor = new Point2D();
    }

    @Override
    public final void update(float dt) {
        if (elapsed++ == 0) {
            top = center.y;
        }
        if ((verticalSpeed < 0 && center.y <= top) || (verticalSpeed > 0 && center.y >= top + RIDE)) {
            verticalSpeed = -verticalSpeed;
        }
        float dx = -Game.level.scrollSpeed;
        float dy = verticalSpeed / 60f - Game.camera.speedY;
        top -= Game.camera.speedY;
        move(center, dx, dy);
        move(anchor, dx, dy);
        for (int i = 0; i < leftPoints.items.size(); i++) {
            move((Point2D) leftPoints.get(i), dx, dy);
        }
        for (int i = 0; i < rightPoints.items.size(); i++) {
            move((Point2D) rightPoints.get(i), dx, dy);
        }
        animate(shrinkX, shrinkY);
    }

    private static void move(Point2D p, float dx, float dy) {
        p.x += dx;
        p.y += dy;
    }

    /**
     * A falling player lands on it when the feet were in its upper half, or above it, before this
     * frame's fall (a fast fall may pass that half within one frame).
     */
    @Override
    public final boolean collidesWith(Entity other) {
        Player player = Game.player;
        if (player.standingOn != this && player.isFalling()
                && player.hitBox.maxY - player.velocity.y <= hitBox.minY + hitBox.getHeight() / 2) {
            player.standingOn = this;
        }
        return false;
    }
}
