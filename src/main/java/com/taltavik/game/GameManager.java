/*
 * Holds the game's global state in static fields and forwards platform events (update, pause, key
 * press, swipe) to currentCanvas. The constructor stores the instance, sets an 800x480 screen, a
 * max level of 99, the low-end flag and the SceneManager. Every entry point catches exceptions,
 * logging and reporting them instead of passing them to the caller. Key presses also feed
 * appendUuidSeed, which builds a persistent id once.
 */
package com.taltavik.game;

import com.taltavik.platform.Debug;
import com.taltavik.platform.Launcher;
import com.taltavik.platform.Prefs;
import com.taltavik.platform.RandomUtil;

public final class GameManager
{
    public static GameManager instance;
    public static int screenWidth;
    public static int screenHeight;
    public static int maxLevel;
    public static boolean isLowEnd;
    public static SceneManager sceneManager;
    public static boolean uuidReady;
    public static String uuidSeed;
    public static String uuid;
    public static Screen currentCanvas;
    
    public GameManager() {
        try {
            GameManager.instance = this;
            GameManager.screenWidth = 800;
            GameManager.screenHeight = 480;
            GameManager.maxLevel = 99;
            GameManager.isLowEnd = RandomUtil.isLowEnd();
            // A stored "UUID" preference marks the id as ready, which stops appendUuidSeed from
            // collecting more input.
            GameManager.uuidReady = (Prefs.get("UUID") != null);
            GameManager.sceneManager = new SceneManager(Launcher.instance.context);
        }
        catch (Exception e) {
            Debug.log("GameManager->constructor", e);
            RandomUtil.reportException("GameManager->constructor", e);
        }
    }
    
    /**
     * Each forwarding method does nothing but log when no screen is set.
     */
    public static void update() {
        try {
            if (GameManager.currentCanvas != null) {
                GameManager.currentCanvas.update();
            }
            else {
                Debug.log("Game.update:->currentCanvas null", (short)1);
            }
        }
        catch (Exception e) {
            Debug.log("GameManager->update", e);
            RandomUtil.reportException("GameManager->update", e);
        }
    }
    
    public static void pause() {
        try {
            if (GameManager.currentCanvas != null) {
                GameManager.currentCanvas.onPause();
            }
            else {
                Debug.log("Game.pause:->currentCanvas null", (short)1);
            }
        }
        catch (Exception e) {
            Debug.log("GameManager->pause", e);
            RandomUtil.reportException("GameManager->pause", e);
        }
    }
    
    public static void keyPressed(final int keyCode) {
        try {
            if (GameManager.currentCanvas != null) {
                GameManager.currentCanvas.onKeyDown(keyCode);
            }
            else {
                Debug.log("Game.keyPressed:->currentCanvas null", (short)1);
            }
            // The seed is appended after dispatch even when no screen is set, and inside the same
            // try block.
            appendUuidSeed(keyCode, keyCode);
        }
        catch (Exception e) {
            Debug.log("GameManager->keyPressed", e);
            RandomUtil.reportException("GameManager->keyPressed", e);
        }
    }
    
    /**
     * Release events are not forwarded; this only logs a missing screen.
     */
    public static void keyReleased() {
        try {
            if (GameManager.currentCanvas == null) {
                Debug.log("Game.keyReleased:->currentCanvas null", (short)1);
            }
        }
        catch (Exception e) {
            Debug.log("GameManager->keyReleased", e);
            RandomUtil.reportException("GameManager->keyReleased", e);
        }
    }
    
    public static void handleSwipe(final int swipeDir) {
        try {
            if (GameManager.currentCanvas != null) {
                GameManager.currentCanvas.handleSwipe(swipeDir);
            }
            else {
                Debug.log("Game.handleSwipe:->currentCanvas null", (short)1);
            }
        }
        catch (Exception e) {
            Debug.log("GameManager->handleSwipe", e);
            RandomUtil.reportException("GameManager->handleSwipe", e);
        }
    }
    
    // Collects input values until the seed is long enough, then derives and stores the id once
    public static void appendUuidSeed(final int x, final int y) {
        if (!GameManager.uuidReady) {
            // uuidSeed starts as null, and string concatenation turns that into "null", so key
            // code 29 gives "null2929".
            GameManager.uuidSeed = GameManager.uuidSeed + x + y;
        }
        // Continuing the example, keys 30 and 31 give lengths 12 and then 16, so the id is made on
        // the third key, stored under "UUID", and collection stops.
        if (!GameManager.uuidReady && GameManager.uuidSeed.length() > 13) {
            GameManager.uuid = RandomUtil.generateId(GameManager.uuidSeed);
            GameManager.uuidReady = true;
            Prefs.set("UUID", GameManager.uuid);
        }
    }
}
