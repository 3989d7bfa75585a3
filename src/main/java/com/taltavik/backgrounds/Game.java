package com.taltavik.backgrounds;

import com.badlogic.gdx.utils.Pools;
import com.taltavik.game.Scene;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.FileUtil;
import com.taltavik.platform.ObjectList;

/**
 * One level being played: the player, level, camera and terrain of the current run, and the
 * stage (scene) they are played on. States: 202 ready, 203 running, 204 complete, 206 failed.
 */
public final class Game {
    public static Game instance;
    public static Player player;
    public static Level level;
    public static Camera camera;
    public static TileMap terrain;
    public static int gameState, levelId, mode, levelNumber;

    public Pool pool = new Pool();
    public BaseObject scene;
    public int timer;
    public int survivalModeCounter;
    // From line levelNumber of the level table: the river's run time, or the layout names.
    public long runTime = 45000;
    public String[] layouts = new String[0];

    /** Objects are reused through libGDX's pools, one pool a class. */
    public static final class Pool {
        public Object obtain(Class type) {
            return Pools.obtain(type);
        }

        public void free(Object object) {
            Pools.free(object);
        }
    }

    public Game() {
        instance = this;
        try {
            // "<kind> <name1>,<name2>,..." or "705 <runMillis>"
            String[] words = FileUtil.readString("levels/levels.txt").split("\n")[levelNumber - 1].trim().split("\\s+");
            if (words[0].equals("705")) {
                runTime = Long.parseLong(words[1]);
            } else {
                layouts = words[1].split(",");
            }
        } catch (Exception e) {
            Debug.log("Game->level " + levelNumber, e);
        }
    }

    /** Starts the level again from its first layout, in the ready state. */
    public void restart() {
        // release reads Game.level, which the very first level played does not have yet.
        if (level != null) scene.release();
        clearLevel();
        if (scene instanceof MapScene) {
            MapScene map = (MapScene) scene;
            map.sequence = new ObjectList();
            for (int i = 0; i < layouts.length; i++) map.sequence.add(layouts[i]);
            map.index = 0;
            map.shown = new ObjectList();
            map.shown.add(layouts[0]);
            map.stepCounter = 0;
        }
        gameState = 202;
        timer = 0;
        camera = new Camera();
        terrain = new TileMap();
        level = new Level();
        // The first screen of terrain is there before the player looks for the ground under it.
        terrain.update(0.0f);
        player = levelId == 705 ? new Hero() : new Player();
        if (level.backgroundVariant != 0 && scene instanceof JungleBackground) {
            for (int i = 0; i < 3; i++) {
                scene.layers[i].sprite = new Bitmap("/images/backgrounds/jungle/variant" + level.backgroundVariant + "/jungleBg" + (i + 1) + ".png");
            }
        }
        level.updateSpawning();
    }

    /** Empties every scene list back into the pool. */
    public void clearLevel() {
        empty(Scene.objects);
        empty(Scene.front);
        empty(Scene.effects);
        empty(Scene.decorations);
        if (scene instanceof GameScene) empty(((GameScene) scene).entities);
    }

    private void empty(ObjectList list) {
        for (int i = 0; i < list.items.size(); i++) pool.free(list.get(i));
        list.items.clear();
    }

    /**
     * Camera follow, after everything has moved: while the player runs standing on something,
     * speedY eases its feet towards Camera.position.y (a jump or a fall is not followed, so a fall
     * can leave the screen). The player, terrain and entities move by -speedY in the next frame.
     */
    public static void lateUpdate() {
        boolean follow = (gameState == 203 || gameState == 204) && player.isGrounded()
                && player.animation.currentAnimation != Anims.ANIM_DEATH;
        camera.speedY = follow ? (player.hitBox.maxY - Camera.position.y) * 10 / 100 : 0.0f;
        camera.x += level.scrollSpeed;
        camera.y += camera.speedY;
        if (gameState == 203) instance.timer++;
    }
}
