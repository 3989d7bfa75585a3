/*
 * Gives an invisible rectangle that scrolls left with the level. Its bounds are recomputed from
 * the centre, width and height at construction and after every update. It draws nothing, always
 * reports no collision itself, and ignores keys and messages.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

final class HitBox extends Entity {
    float width;
    float height;

    public HitBox(int typeId, float x, float y, float width, float height) {
        this.typeId = typeId;
        this.center = new Point2D();
        this.center.x = x;
        this.center.y = y;
        this.width = width;
        this.height = height;
        this.hitBox = new Rect();
        syncBounds();
    }

    @Override
    public final void update(float deltaTime) {
        this.center.x -= Game.level.scrollSpeed;
        syncBounds();
    }

    /**
     * Keeps the box centred on `center`. E.g. width 40 at x 100 gives `minX` 80 and `maxX` 120; y
     * is handled the same way with height.
     */
    private void syncBounds() {
        this.hitBox.minX = this.center.x - (this.width / 2.0f);
        this.hitBox.maxX = this.center.x + (this.width / 2.0f);
        this.hitBox.minY = this.center.y - (this.height / 2.0f);
        this.hitBox.maxY = this.center.y + (this.height / 2.0f);
    }

    @Override
    public final void draw(PolygonSpriteBatch polygonSpriteBatch) {
    }

    @Override
    public final boolean collidesWith(Entity entity) {
        return false;
    }

    @Override
    public final void handleKey(int code) {
    }

    @Override
    public final void handleMessage(int id, String message) {
    }
}
