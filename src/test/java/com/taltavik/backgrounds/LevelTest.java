/*
 * Checks the rules the stages depend on. Level.completeLevel stores stars by hurt count, keeps the
 * best result for each level and unlocks the next one up to 60. TileMap adds new columns exactly
 * at its nextX boundary. Scene stumbles the player on solid contact and drops whatever has left
 * the screen. Game.restart empties every list and returns to the ready state. The star strings
 * hold one digit per level, with ten levels to each preference key.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.game.Scene;
import com.taltavik.platform.Prefs;
import java.util.Arrays;
import org.junit.Test;

/** The rules the stages rest on: Level (stars, unlocking), TileMap, Scene and Game.restart. */
public class LevelTest extends PlayBase {
    /**
     * Sets the level number, forces the running state and a hurt count, then calls completeLevel,
     * so the stars and unlocks can be checked without playing a level.
     */
    private static void complete(int n, int hurt) {
        Game.levelNumber = n;
        Game.gameState = 203;
        Game.level.hurtCount = hurt;
        Game.level.completeLevel();
    }

    @Test
    public void starsByHurtsKeepTheBestAndUnlockUpToSixty() {
        start(3, 602);
        // Level 13 is the third digit of starData_11_20: one hurt gives 2 stars, and level 14 is
        // unlocked.
        complete(13, 1);
        assertEquals("0020000000", Prefs.get("starData_11_20"));
        assertEquals("14", Prefs.get("unLockedLevels"));
        // An unhurt run gives 3 stars and two hurts give 1, which makes the string 0031000000.
        complete(13, 0);
        complete(14, 2);
        assertEquals("0031000000", Prefs.get("starData_11_20"));
        complete(13, 5);   // a worse run keeps the best
        assertEquals("0031000000", Prefs.get("starData_11_20"));
        // An earlier level does not lower the count: it stays at 15, one past level 14.
        complete(5, 0);   // an earlier level does not lock the later ones again
        assertEquals("15", Prefs.get("unLockedLevels"));
        // Level 60 is the last digit of the 51 to 60 string, and unlocking stops at 60 instead of
        // going to 61.
        complete(60, 0);
        assertEquals("3", Prefs.get("starData_51_60").substring(9));
        assertEquals("60", Prefs.get("unLockedLevels"));
        Game.level.failLevel();   // a completed level cannot fail
        assertEquals(204, Game.gameState);
    }

    @Test
    public void terrainGoesOnRightAfterTheLastColumnAcrossA48() {
        start(1, 607);
        TileMap t = Game.terrain;
        // The top of the ground row is 352 in world y, shifted by the camera's y.
        float top = 352 - Game.camera.y;
        // x 100 and x 127 fall in the same 32 pixel column (column 3), so they return the same
        // tile; one pixel above the top is empty, and so is a negative x.
        assertSame(t.tileAt(100, top + 1), t.tileAt(127, top + 31));
        assertNull(t.tileAt(100, top - 1));
        assertNull(t.tileAt(-40, top + 1));
        for (int i = 0; i < 8; i++) t.update(32);
        // Eight updates of 32 have scrolled the map 256 pixels, so world column 45 starts at
        // screen x 45 * 32 - 256; adding 1 lands inside that column.
        assertNull(t.tileAt(45 * 32 - 8 * 32 + 1, top + 1));   // the gap at columns 45 to 48
        EntitySpawner.spawn(48, 0, 0);
        // After type 48 is spawned, nextX is the point where new columns join; it is followed
        // through 30 scroll steps of 32.
        float boundary = t.nextX;
        Game.level.scrollSpeed = 32;
        for (int i = 0; i < 30; i++) {   // the jungle's frame: terrain, objects, spawning
            t.update(32);
            Scene.updateObjects();
            Game.level.updateSpawning();
        }
        // The boundary scrolls with the map: 30 steps of 32 move it 960 pixels to the left.
        boundary -= 30 * 32;
        for (int i = 0; i < t.columns.items.size(); i++) {
            TileInstance[] column = (TileInstance[]) t.columns.get(i);
            // Each column that has a tile in row 19 sits a whole number of tile widths before
            // nextX, so there is no gap or overlap at the joint.
            if (column[19] != null) assertEquals(t.nextX - (t.columns.items.size() - i) * 32, column[19].position.x, 0.01);
        }
        MapObject frog = (MapObject) Scene.objects.get(1);   // jungle1b: id 12 at column 28
        assertEquals(12, frog.typeId);
        // Column 28 past the boundary, at its centre: boundary + 28 * 32 + 16.
        assertEquals(boundary + 28 * 32 + 16, frog.center.x, 0.01);
    }

    @Test
    public void sceneStumblesWhatRunsIntoSomethingSolidAndDropsWhatHasLeft() {
        start(3, 602);
        for (int i = 0; i < 20; i++) frame();
        Player p = Game.player;
        Log log = new Log();
        // The log sits on the player's centre, so the two overlap for all three updates below.
        log.spawn(p.center.x, p.center.y, 0, 0, 0);
        Scene.objects.add(log);
        Scene.updateObjects();   // ready: nothing happens
        assertFalse(p.isStumbling());
        Game.gameState = 203;
        p.invulnerable = true;
        Scene.updateObjects();
        assertFalse(p.isStumbling());
        p.invulnerable = false;
        Scene.updateObjects();
        assertTrue(p.isStumbling());
        // With its centre one image width left of 0, the whole log is off the screen and is
        // dropped on the next update.
        log.center.x = -log.image.width();
        SpinningBlade near = new SpinningBlade(), far = new SpinningBlade();
        // Decorations at -390 and -410: only the one at -410 is dropped, so the cut-off lies
        // between the two.
        near.position.x = -390;
        far.position.x = -410;
        Scene.decorations.add(near);
        Scene.decorations.add(far);
        // With scrollSpeed 0 the updates below do not move these positions before the check.
        Game.level.scrollSpeed = 0;
        Scene.updateObjects();
        Scene.updateDecorations();
        assertEquals(0, Scene.objects.items.size());
        assertEquals(Arrays.asList(near), Scene.decorations.items);
    }

    @Test
    public void restartEmptiesEveryListAndStartsReady() {
        MapScene jungle = (MapScene) start(2, 602).scene;   // 707: id 42 goes to the stage's entities
        Game.gameState = 203;
        // Fills the scene objects and, with id 42, the stage's entities while the game is running,
        // then adds a decoration and a type 48 spawn.
        for (int id : new int[]{1, 7, 43, 42}) EntitySpawner.spawn(id, 400, 320);
        Scene.decorations.add(new SpinningBlade());
        EntitySpawner.spawn(48, 0, 0);
        jungle.stepCounter = 70;
        Game.instance.timer = 9;
        Game.instance.restart();
        assertEquals(202, Game.gameState);
        assertEquals(0, Scene.objects.items.size() + Scene.front.items.size() + Scene.effects.items.size()
                + Scene.decorations.items.size() + jungle.entities.items.size());
        // After the restart, shown holds just the single entry treasure.
        assertEquals(Arrays.asList("treasure"), jungle.shown.items);
        // index, stepCounter and timer are checked together through their sum.
        assertEquals(0, jungle.index + jungle.stepCounter + Game.instance.timer);
        assertEquals(Camera.position.x, Game.player.center.x, 0);
    }
}
