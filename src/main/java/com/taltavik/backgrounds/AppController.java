package com.taltavik.backgrounds;

import com.badlogic.gdx.Gdx;
import com.taltavik.game.BitmapFont;
import com.taltavik.game.GameManager;
import com.taltavik.game.Screen;
import com.taltavik.platform.Debug;
import com.taltavik.platform.FileUtil;
import com.taltavik.platform.ObjectList;
import com.taltavik.platform.Prefs;
import com.taltavik.platform.RandomUtil;

import java.io.IOException;

/**
 * Switches screens and holds what they share: the fonts, the unlocked level count and the stage
 * kind of every level.
 */
public final class AppController {
    // font is the one Bitmap.initStatic loads, handed on by GameApp.
    public static BitmapFont font;
    public static BitmapFont largeFont;
    public int unlockedLevels;
    // Integer stage kinds, levelIds.get(n - 1) for level n: the first word of each line of the
    // level table.
    public ObjectList levelIds = new ObjectList();

    public AppController() {
        Screen.appController = this;
        try {
            largeFont = new BitmapFont("/donotdelete/largeFont");
            String[] lines = FileUtil.readString("levels/levels.txt").split("\n");
            for (int i = 0; i < lines.length; i++) {
                levelIds.add(Integer.valueOf(lines[i].trim().split("\\s+")[0]));
            }
        } catch (IOException e) {
            Debug.log("AppController->constructor", e);
            RandomUtil.reportException("AppController->constructor", e);
        }
        // first run: only level 1 is open
        if (Prefs.get("unLockedLevels") == null) Prefs.set("unLockedLevels", "1");
    }

    public void playClick() {
        Sounds.play(Anims.clickSound);
    }

    /**
     * 600 is the level select map, 601 leaves the game (there is no menu), 602 and 607 play
     * Game.levelNumber. The current screen is disposed first.
     */
    public void goTo(int id) {
        if (GameManager.currentCanvas != null) GameManager.currentCanvas.dispose();
        GameManager.currentCanvas = null;
        if (id == 600) {
            GameManager.currentCanvas = new LevelSelectScreen();
        } else if (id == 601) {
            Gdx.app.exit();
        } else if (id == 602 || id == 607) {
            GameManager.currentCanvas = new GameScreen(id);
        }
    }
}
