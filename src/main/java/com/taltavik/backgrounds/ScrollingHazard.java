package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Invisible full-height wall that scrolls with the world.
 * Touching it while the game is in state 203 makes the world respawn.
 **/
public class ScrollingHazard extends Entity {

    /* ──────────────────── CONFIG / STATE ──────────────────────────── */
    float width;       // horizontal size of the wall


    /* ──────────────────── BOOTSTRAP / PLACE ───────────────────────── */
    public ScrollingHazard() {
        center  = new Point2D();
        hitBox    = new Rect();

    }





    /* ──────────────────── UPDATE ──────────────────────────────────── */
    @Override
    public final void update(float dt) {
        /* Move exactly like a ground tile: 1 : 1 scroll with world */
        center.x -= Game.level.scrollSpeed;        // horizontal scroll
        // Same per-frame motion as scenery, so the wall stays fixed in the world.
        center.y   -= Game.camera.speedY;        // vertical scroll

        updateBounds();
    }

    /**  Re-center rectangle so it always fills the screen height. */
    final void updateBounds() {
        // Horizontal extent follows width around center.x. The vertical extent ignores center.y
        // and always spans 0 to screenHeight.
        hitBox.minX = center.x - width/2f;
        hitBox.maxX = center.x + width/2f;
        hitBox.minY   = 0;
        hitBox.maxY = GameManager.screenHeight;
    }


    /* ──────────────────── DRAW ────────────────────────────────────── */
    @Override
    public final void draw(PolygonSpriteBatch pg) {

    }

    /* ──────────────────── COLLISION ──────────────────────────────── */
    @Override
    public final boolean collidesWith(Entity ob) {
        // Restarts only when Game.gameState is 203; any other value makes contact harmless.
        // Always returns false.
        if (Game.gameState == 203) Game.instance.restart();

        return false;
    }



    /* ──────────────────── UTIL ────────────────────────────────────── */
    @Override public final void handleKey(int k)                     { /* none */ }
    @Override public final void handleMessage(int i, String s)       { /* none */ }

}
