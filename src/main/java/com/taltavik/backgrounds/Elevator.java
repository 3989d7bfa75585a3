package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ObjectList;

/**
 * Platform riding up and down around the height it was spawned at, carrying a player who lands
 * on it. verticalSpeed is in pixels a second (negative is up); it turns every TRIP frames, the
 * first time half-way, so the ride is centred on the spawn height.
 */
public final class Elevator extends Entity {
    static final int TRIP = 240;

    public ObjectList leftPoints, rightPoints;
    public Point2D anchor;
    public int elapsed;
    public float verticalSpeed;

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
        elapsed++;
        if (elapsed % TRIP == TRIP / 2) {
            verticalSpeed = -verticalSpeed;
        }
        float dx = -Game.level.scrollSpeed;
        float dy = verticalSpeed / 60f - Game.camera.speedY;
        move(center, dx, dy);
        move(anchor, dx, dy);
        for (int i = 0; i < leftPoints.items.size(); i++) {
            move((Point2D) leftPoints.get(i), dx, dy);
        }
        for (int i = 0; i < rightPoints.items.size(); i++) {
            move((Point2D) rightPoints.get(i), dx, dy);
        }
        animation.updateFrame();
        hitBox.setAroundEntity(this, 0, 0);
    }

    private static void move(Point2D p, float dx, float dy) {
        p.x += dx;
        p.y += dy;
    }

    @Override
    public final void draw(PolygonSpriteBatch g) {
        Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
    }

    /** A falling player whose feet are in the upper half of the platform lands on it. */
    @Override
    public final boolean collidesWith(Entity other) {
        Player player = Game.player;
        if (player.standingOn != this && player.isFalling()
                && player.hitBox.maxY <= hitBox.minY + hitBox.getHeight() / 2) {
            player.standingOn = this;
        }
        return false;
    }

    @Override public final void handleKey(int code) { }
    @Override public final void handleMessage(int id, String message) { }
}
