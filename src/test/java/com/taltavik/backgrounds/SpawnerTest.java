/*
 * Tests EntitySpawner.spawn by id. made clears the level, spawns one id at (400, 320) and renders
 * four lists as a string: Scene.objects, Scene.front, Scene.effects and the GameScene's entities,
 * separated by "|". Inside each list the simple class names are joined by commas, and a
 * MapObject's typeId follows its name. So "MapObject1|||" means a single kind-1 MapObject in
 * objects, and "|||" means nothing was made. The tests use start, inherited from PlayBase, to set
 * up a level and stage before spawning.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.taltavik.game.Scene;
import com.taltavik.game.ScrollLayer;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ObjectList;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.Test;

/** What each EntitySpawner id makes, and in which list. */
public class SpawnerTest extends PlayBase {
    /** objects|front|effects|the stage's entities, by class name (a MapObject with its kind). */
    private static String made(int id) {
        // Clearing first makes each result show only what this id made.
        Game.instance.clearLevel();
        EntitySpawner.spawn(id, 400, 320);
        return names(Scene.objects) + "|" + names(Scene.front) + "|" + names(Scene.effects) + "|"
                + names(((GameScene) Game.instance.scene).entities);
    }

    private static String names(ObjectList list) {
        StringBuilder s = new StringBuilder();
        for (Object o : list.items) {
            // The comma goes only between names, so one object gives no separator.
            s.append(s.length() > 0 ? "," : "").append(o.getClass().getSimpleName());
            // The kind is appended straight after the name, as in "MapObject33".
            if (o instanceof MapObject) s.append(((MapObject) o).typeId);
        }
        return s.toString();
    }

    @Test
    public void everyIdMakesItsObjectsInTheirList() {
        start(2, 602);   // kind 707: pickups, orbs and gems appear
        // Kinds that make a MapObject of the same number in objects.
        for (int kind : new int[]{1, 2, 3, 4, 5, 9, 10, 11, 12, 13, 14, 33, 46, 47, 51, 52, 53, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65}) {
            assertEquals("MapObject" + kind + "|||", made(kind));
        }
        for (int id = 25; id <= 29; id++) assertEquals("Plant|||", made(id));
        // Each row holds an id and its expected string, split on the single space. Most ids put
        // one object in one list; 6 and 78 put a DoubleTile in both objects and front, 37 makes
        // two Gates plus a front MapObject37, and 54 makes twelve ChaserEnemies.
        String[] table = {"67 MapObject1|||", "69 MapObject13|||", "70 MapObject47|||", "71 MapObject10|||",
            "72 MapObject9|||", "73 MapObject46|||", "77 MapObject33|||", "7 |MapObject7||", "8 |MapObject8||",
            "15 |MapObject15||", "75 |MapObject7||", "76 |MapObject8||", "6 DoubleTile|DoubleTile||",
            "78 DoubleTile|DoubleTile||", "16 |Elevator||", "30 Bird|||", "31 Bird|||", "32 Projectile|||",
            "34 Crate|||", "68 Crate|||", "35 SpikedRock|||", "36 Turret|||", "40 Turret|||",
            "37 Gate,Gate|MapObject37||", "38 Rock|||", "39 MapObject33,Spark|||", "66 Spark|||", "41 Drop|||",
            "42 |||Pickup", "43 ||Orb|", "44 ||Gem|", "45 |ChaseEnemy||", "74 |ChaseEnemy||",
            "49 ScrollingHazard|||", "54 " + "ChaserEnemy,".repeat(11) + "ChaserEnemy|||"};
        for (String row : table) {
            // The expected strings contain no spaces, so w[1] is the whole expected string, even
            // when it starts with "|".
            String[] w = row.split(" ");
            assertEquals(row, w[1], made(Integer.parseInt(w[0])));
        }
    }

    @Test
    public void id79CyclesTheSurvivalBackgroundsFiveTimes() {
        // The stage starts on the jungle theme, and each spawn of 79 moves it to the next theme in
        // the themes array.
        BaseObject jungle = start(60, 602).scene;
        String[] themes = {"night", "village", "beach", "night", "jungle"};
        int[][] tiles = {Assets.nightBgIndices, Assets.villageBgIndices, Assets.beachBgIndices, Assets.nightBgIndices, Assets.jungleBgIndices};
        for (int i = 0; i < 5; i++) {
            EntitySpawner.spawn(79, 0, 0);
            for (int layer = 0; layer < 3; layer++) {
                // All three scroll layers take the theme's Bg1 to Bg3 images.
                assertEquals("images/backgrounds/" + themes[i] + "/" + themes[i] + "Bg" + (layer + 1) + ".png", jungle.layers[layer].sprite.path);
            }
            boolean wide = i == 1 || i == 2;   // village and beach take tiles 17 to 24, the others 12 to 17
            assertEquals(tiles[i][wide ? 17 : 12], Game.level.backgroundStart);
            assertEquals(tiles[i][wide ? 24 : 17], Game.level.backgroundEnd);
        }
        ScrollLayer[] fifth = jungle.layers;
        // A sixth spawn after the five themes leaves the same layers array in place.
        EntitySpawner.spawn(79, 0, 0);
        assertSame(fifth, jungle.layers);
    }

    @Test
    public void id80RestartsOthersAreIgnoredAndAFailureKeepsWhatWasMade() {
        start(3, 602);   // kind 709
        // With gameState 203, id 80 replaces Game.level with a new Level.
        Game.gameState = 203;
        Level before = Game.level;
        // Puts something in the level before the restart.
        made(1);
        EntitySpawner.spawn(80, 0, 0);
        assertNotSame(before, Game.level);
        for (int id : new int[]{17, 50, 42, 43, 44}) assertEquals("|||", made(id));   // no case, or 707 only
        // Both stdout and the spark frames are static, so both are restored in finally.
        Bitmap[] sparks = Assets.sparkFrames;
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Assets.sparkFrames = null;   // the spark of id 39 fails after its tower was made
        System.setOut(new PrintStream(log));
        try {
            // The exception from the spark is caught and logged; the tower spawned before it stays
            // in objects.
            assertEquals("MapObject33|||", made(39));
        } finally {
            System.setOut(out);
            Assets.sparkFrames = sparks;
        }
        assertTrue(log.toString().contains("problem creating object 39"));
    }
}
