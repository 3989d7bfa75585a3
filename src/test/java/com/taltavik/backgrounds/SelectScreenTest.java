/*
 * Tests the level-select map. Each test opens it through open, which stores the unlocked count in
 * Prefs, clears the current canvas, asks the app controller for screen 600 and casts whatever
 * canvas results. block finds a level in the six scene lists and turns its scene-relative position
 * into a screen point. tap presses and releases at that point, and update runs a number of frames.
 * The tests share static state (Prefs, GameManager.currentCanvas, AppController.font, Gdx.app),
 * and each test puts back anything it replaces in a finally block.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.BitmapFont;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Screen;
import com.taltavik.platform.GameApp;
import com.taltavik.platform.GdxTest;
import com.taltavik.platform.ObjectList;
import com.taltavik.platform.Prefs;
import org.junit.Test;

/** The level-select map, its scrolling, and choosing a level on it. */
public class SelectScreenTest extends GdxTest {
    static LevelSelectScreen open(int unlocked) {
        Prefs.set("unLockedLevels", "" + unlocked);
        // Nulling the canvas first means a screen left over from an earlier test can never be
        // returned; if goTo(600) sets nothing, the result is null.
        GameManager.currentCanvas = null;
        Screen.appController.goTo(600);
        return (LevelSelectScreen) GameManager.currentCanvas;
    }

    /** The screen point at the centre of a level's block. */
    static int[] block(LevelSelectScreen s, int level) {
        // The two arrays are paired by index, so the levels of scene k are offset by the position
        // of scene k.
        ObjectList[] lists = {s.scene1Levels, s.scene2Levels, s.scene3Levels, s.scene4Levels, s.scene5Levels, s.scene6Levels};
        Point2D[] at = {s.scene1Position, s.scene2Position, s.scene3Position, s.scene4Position, s.scene5Position, s.scene6Position};
        for (int k = 0; k < 6; k++) {
            for (Object o : lists[k].items) {
                LevelEntry e = (LevelEntry) o;
                // Adding 25 on each axis aims at the middle of the block; e.g. an entry at (100,
                // 200) in a scene at (-300, 0) gives the point (-175, 225).
                if (e.levelNumber == level) return new int[] {(int) (at[k].x + e.position.x + 25), (int) (at[k].y + e.position.y + 25)};
            }
        }
        // A level number missing from all six lists fails the test rather than tapping nowhere.
        throw new AssertionError("no level " + level);
    }

    static void tap(LevelSelectScreen s, int[] p) {
        // Down and up at the same point with pointer 0 and no drag between them, so the screen
        // sees a tap, not a scroll.
        s.onTouchDown(0, p[0], p[1]);
        s.onTouchUp(0, p[0], p[1]);
    }

    static void update(LevelSelectScreen s, int frames) {
        for (int i = 0; i < frames; i++) s.update();
    }

    // The map

    @Test
    public void unlockedLevelsShowBlockStarsAndNumberLaterOnesALock() {
        // Zeroes the six ten-level star records (1_10 up to 51_60) so that only the record set
        // next adds stars.
        for (int a = 1; a < 60; a += 10) Prefs.set("starData_" + a + "_" + (a + 9), "0000000000");
        // One digit per level: level 1 has two stars, level 2 one, and the rest none.
        Prefs.set("starData_1_10", "2100000000");
        LevelSelectScreen s = open(3);
        s.update();
        BitmapFont font = AppController.font;
        // The font is static, so the spy is swapped in to count drawText calls and the real font
        // is restored in finally.
        AppController.font = spy(font);
        try {
            PolygonSpriteBatch g = batch();
            s.render(g);
            // Scenes 1 and 2 are on screen: levels 1 to 17.
            verify(g, times(3)).draw(eq(s.woodenBlockImage.texture), any(float[].class), eq(0), eq(20));
            // Three earned stars: two on level 1 and one on level 2.
            verify(g, times(2 + 1)).draw(eq(s.starObtainedImage.texture), any(float[].class), eq(0), eq(20));
            // Three star slots for each of the three unlocked levels, less the three earned.
            verify(g, times(9 - 3)).draw(eq(s.starLoseImage.texture), any(float[].class), eq(0), eq(20));
            // Levels 4 to 17 are locked, 17 - 3 = 14.
            verify(g, times(14)).draw(eq(s.lockImage.texture), any(float[].class), eq(0), eq(20));
            verify(AppController.font, times(3)).drawText(any(), eq(g), anyFloat(), anyFloat());
            verify(AppController.font).drawText(eq("3"), eq(g), anyFloat(), anyFloat());
        } finally {
            AppController.font = font;
        }
    }

    @Test
    public void sceneBackgroundsLoadAndUnloadAsTheMapScrolls() {
        LevelSelectScreen s = open(1);
        s.update();
        assertNotNull(s.background1);
        assertNotNull(s.background2);
        assertNull(s.background3);
        // The texture is spied before the scroll so the test can check that unloading scene 1
        // disposes it.
        Texture first = s.background1.texture = spy(s.background1.texture);
        // Jumping scene 1 to scrollMin puts the far end of the map on screen, so the next update
        // should hold scenes 5 and 6 only.
        s.scene1Position.x = s.scrollMin;
        s.update();
        assertNull(s.background1);
        assertNull(s.background4);
        assertNotNull(s.background5);
        assertNotNull(s.background6);
        verify(first).dispose();
    }

    @Test
    public void mapScrollsItselfToTheCurrentLevelAndStops() {
        LevelSelectScreen s = open(40);
        // 200 frames give the automatic scroll time to reach level 40.
        update(s, 200);
        int x = block(s, 40)[0];
        // The block's centre must end just right of x = 380 and left of 425.
        assertTrue("level 40 at " + x, x > 380 && x < 400 + 25);
        update(s, 10);
        // Ten more frames leave the block in place, so the scroll has stopped.
        assertEquals(x, block(s, 40)[0]);
    }

    // Scrolling

    @Test
    public void dragFlingsAndSlowsDown() {
        LevelSelectScreen s = open(1);
        // A 200 pixel drag to the left while the finger is down.
        s.onTouchDown(0, 600, 200);
        s.onTouchDrag(0, 400, 200);
        s.update();
        s.onTouchUp(0, 400, 200);
        // 10% of the 200 pixel drag, less 0.5 a frame
        assertEquals(-19.5f, s.scene1Position.x, 0.001f);
        s.update();
        assertEquals(-19.5f - 19f, s.scene1Position.x, 0.001f);
        // After -38.5 the speed keeps dropping by 0.5: 18.5 + 18 + ... + 0.5 = 351.5 over 37
        // frames, giving -390; the other 23 frames add nothing.
        update(s, 60);
        assertEquals(-390f, s.scene1Position.x, 0.001f);
    }

    @Test
    public void heldBottomButtonsScrollAndBothEndsClamp() {
        LevelSelectScreen s = open(1);
        // Screen points of the right and left scroll buttons on the bottom row.
        int[] next = {770, 455}, back = {30, 455};
        s.onTouchDown(0, next[0], next[1]);
        update(s, 10);
        // Ten held frames at 5 pixels a frame.
        assertEquals(-50f, s.scene1Position.x, 0f);
        s.onTouchUp(0, next[0], next[1]);
        update(s, 10);
        // Once released, the button scroll stops at once without coasting.
        assertEquals(-50f, s.scene1Position.x, 0f);
        s.onTouchDown(0, back[0], back[1]);
        update(s, 20);
        // Twenty frames back would reach +50, but the left end clamps at 0 and zeroes the speed.
        assertEquals(0f, s.scene1Position.x, 0f);
        assertEquals(0f, s.scrollSpeed, 0f);
        // Three pixels short of the other end, two 5-pixel steps would overshoot, and the test
        // expects the position to stop at -3280 with the speed zeroed.
        s.scene1Position.x = s.scrollMin + 3;
        s.onTouchDown(0, next[0], next[1]);
        update(s, 2);
        assertEquals(-3280f, s.scene1Position.x, 0f);
        assertEquals(0f, s.scrollSpeed, 0f);
    }

    // Choosing

    static void start(int level) {
        LevelSelectScreen s = open(level);
        // Opening with the level unlocked and running 300 frames lets the map settle with that
        // level on screen before the tap.
        update(s, 300);
        tap(s, block(s, level));
        assertTrue(GameManager.currentCanvas instanceof GameScreen);
        assertEquals(level, Game.levelNumber);
    }

    @Test
    public void listedLevelsPlayTheirOwnStageOthersTheirMode() {
        // Pairs of level number and stage id; the stage id is expected in
        // LevelConfig.currentLevelId and 600 plus it in Game.levelId.
        int[][] own = {{1, 101}, {6, 104}, {9, 102}, {14, 105}, {17, 103}, {22, 106}, {59, 109}};
        for (int[] c : own) {
            start(c[0]);
            assertEquals(c[1], LevelConfig.currentLevelId);
            assertEquals(600 + c[1], Game.levelId);
        }
        // Reset so that the check that level 5 leaves it at 0 cannot pass because of the value 109
        // left by the loop.
        LevelConfig.currentLevelId = 0;
        start(5); // screen 602: the mode of line 5 of the level table, the river
        assertEquals(0, LevelConfig.currentLevelId);
        assertEquals(705, Game.levelId);
        assertTrue(((GameScreen) GameManager.currentCanvas).scene instanceof RiverBackground);
    }

    @Test
    public void tapOnALockedLevelOnlyClicks() {
        LevelSelectScreen s = open(1);
        s.update();
        // Clearing the click's end time makes isPlaying below depend on this tap alone.
        Sounds.playingUntil[Anims.clickSound] = 0;
        tap(s, block(s, 2));
        // A locked level leaves the select screen in place.
        assertSame(s, GameManager.currentCanvas);
        assertTrue(Sounds.isPlaying(Anims.clickSound));
    }

    @Test
    public void backButtonAndBackKeyLeave() {
        Application app = Gdx.app;
        // With a mock Application, exit is only recorded, so both ways of leaving can be counted.
        Gdx.app = mock(Application.class);
        try {
            // The back button sits at the top left, (30, 20).
            tap(open(1), new int[] {30, 20});
            assertNull(GameManager.currentCanvas);
            open(1);
            new GameApp().keyDown(Keys.ESCAPE);
            assertNull(GameManager.currentCanvas);
            // The button and the Escape key each call exit once and clear the canvas.
            verify(Gdx.app, times(2)).exit();
        } finally {
            Gdx.app = app;
        }
    }
}
