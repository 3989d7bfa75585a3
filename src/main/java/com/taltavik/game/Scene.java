package com.taltavik.game;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.backgrounds.Anims;
import com.taltavik.backgrounds.BackgroundObject;
import com.taltavik.backgrounds.Game;
import com.taltavik.backgrounds.GameScene;
import com.taltavik.backgrounds.Level;
import com.taltavik.platform.ObjectList;

/**
 * The lists of what is in the world, by draw layer: objects, front and effects (entities that
 * collide with the player), decorations (BackgroundObjects), and the stage's own entities.
 */
public final class Scene {
    public static ObjectList objects = new ObjectList();
    public static ObjectList front = new ObjectList();
    public static ObjectList effects = new ObjectList();
    public static ObjectList decorations = new ObjectList();

    /** Moves every entity, lets each that touches the player react, drops what has left. */
    public static void updateObjects() {
        Level level = Game.level;
        if (run(objects, true, level) && run(front, true, level) && run(effects, true, level)) {
            run(entities(), true, level);
        }
    }

    /** Nothing moves; only animations run, and what has left the screen is dropped. */
    public static void freezeObjects() {
        Level level = Game.level;
        if (run(objects, false, level) && run(front, false, level) && run(effects, false, level)) {
            run(entities(), false, level);
        }
    }

    public static void updateDecorations() {
        decorate(true);
    }

    public static void freezeDecorations() {
        decorate(false);
    }

    private static ObjectList entities() {
        return Game.instance.scene instanceof GameScene ? ((GameScene) Game.instance.scene).entities : null;
    }

    /**
     * Walks a copy of the list, since an entity may clear the lists (id 48) or restart the level
     * (and with it the lists) from inside; what has been removed meanwhile is skipped. Returns false
     * once the level has been restarted: the rest of this frame's walk is for the old level.
     */
    private static boolean run(ObjectList list, boolean move, Level level) {
        if (list == null) return true;
        Object[] copy = list.items.toArray();
        for (int i = 0; i < copy.length; i++) {
            Entity e = (Entity) copy[i];
            if (!list.items.contains(e)) continue;
            if (move) {
                e.update(0.0f);
                if (Game.level != level) return false;
                // ran into it: the player stumbles (the river's hero is pushed back)
                if (touchesPlayer(e) && e.collidesWith(Game.player) && Game.level == level
                        && Game.gameState == 203 && !Game.player.invulnerable && !Game.player.isStumbling()) {
                    Game.player.setAction(Anims.stumbleAnim, 1);
                }
                if (Game.level != level) return false;
            } else if (e.animation != null) {
                e.animation.updateFrame();
            }
            if (e.hitBox.maxX < 0) {
                list.remove(e);
                Game.instance.pool.free(e);
            }
        }
        return true;
    }

    public static boolean touchesPlayer(Entity e) {
        Rect a = e.hitBox, b = Game.player.hitBox;
        return a.minX < b.maxX && a.maxX > b.minX && a.minY < b.maxY && a.maxY > b.minY;
    }

    private static void decorate(boolean move) {
        Object[] copy = decorations.items.toArray();
        for (int i = 0; i < copy.length; i++) {
            BackgroundObject d = (BackgroundObject) copy[i];
            if (move) d.update();
            if (d.position.x < -GameManager.screenWidth / 2) {
                decorations.remove(d);
                Game.instance.pool.free(d);
            }
        }
    }

    /** The stage's entities: behind the terrain or in front of the player (backLayerBehind). */
    public static void drawBackLayer(PolygonSpriteBatch g) {
        draw(entities(), g);
    }

    /** Decorations; on the river between the bank and the objects. */
    public static void drawLowerLayer(PolygonSpriteBatch g) {
        for (int i = 0; i < decorations.items.size(); i++) {
            ((BackgroundObject) decorations.get(i)).draw(g);
        }
    }

    public static void drawObjects(PolygonSpriteBatch g) {
        draw(objects, g);
    }

    public static void drawMiddleLayer(PolygonSpriteBatch g) {
        draw(effects, g);
    }

    public static void drawFrontLayer(PolygonSpriteBatch g) {
        draw(front, g);
    }

    /** Nothing the game makes goes above the hero's overlay. */
    public static void drawTopLayer(PolygonSpriteBatch g) {
    }

    private static void draw(ObjectList list, PolygonSpriteBatch g) {
        if (list == null) return;
        for (int i = 0; i < list.items.size(); i++) {
            ((Entity) list.get(i)).draw(g);
        }
    }
}
