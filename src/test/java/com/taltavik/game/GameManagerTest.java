/*
 * Tests how GameManager's static methods pass update, pause, key and swipe calls on to
 * GameManager.currentCanvas. If the screen throws, the exception is printed to System.err under
 * "GameManager->" plus the method name and not rethrown. A null canvas causes no throw either. The
 * tests also cover the player id: new GameManager() and a null uuidSeed reset it, and the fifth
 * key press stores RandomUtil.generateId(uuidSeed) under "UUID" in Prefs. An id already in Prefs
 * is never replaced.
 */
package com.taltavik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.taltavik.platform.GdxTest;
import com.taltavik.platform.Prefs;
import com.taltavik.platform.RandomUtil;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

/** GameManager drives the current screen and derives the player's id. */
public class GameManagerTest extends GdxTest {
    @Test
    public void forwardsUpdatePauseKeysAndSwipesToTheCurrentScreen() {
        // A mock canvas records each forwarded call.
        Screen screen = GameManager.currentCanvas = mock(Screen.class);
        GameManager.update();
        GameManager.pause();
        GameManager.keyPressed(7);
        GameManager.handleSwipe(121);
        verify(screen).update();
        verify(screen).onPause();
        verify(screen).onKeyDown(7);
        verify(screen).handleSwipe(121);
    }

    @Test
    public void failuresOfTheScreenAreReportedNotPassedOn() {
        Screen screen = GameManager.currentCanvas = mock(Screen.class);
        RuntimeException boom = new RuntimeException("boom");
        // Every forwarded call throws the same exception.
        doThrow(boom).when(screen).update();
        doThrow(boom).when(screen).onPause();
        doThrow(boom).when(screen).onKeyDown(7);
        doThrow(boom).when(screen).handleSwipe(120);
        PrintStream err = System.err;
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        // Captures System.err with autoflush so the report can be searched once the calls return.
        System.setErr(new PrintStream(report, true));
        try {
            GameManager.update();
            GameManager.pause();
            GameManager.keyPressed(7);
            GameManager.handleSwipe(120);
        } finally {
            System.setErr(err);
        }
        for (String where : new String[] {"update", "pause", "keyPressed", "handleSwipe"}) {
            assertTrue(where, report.toString().contains("GameManager->" + where));
        }
        // No screen at all is only logged.
        GameManager.currentCanvas = null;
        // Passing here means none of these calls throws without a canvas.
        GameManager.update();
        GameManager.pause();
        GameManager.keyPressed(7);
        GameManager.keyReleased();
        GameManager.handleSwipe(120);
    }

    @Test
    public void firstKeyPressesMakeTheIdStoredOnceUnderUuid() {
        GameManager.currentCanvas = null;
        // A fresh GameManager and a null seed start the id logic from scratch.
        new GameManager();
        GameManager.uuidSeed = null;
        // Four presses are not enough to store an id.
        for (int i = 0; i < 4; i++) GameManager.keyPressed(7);
        assertNull(Prefs.get("UUID"));
        GameManager.keyPressed(7);
        String id = Prefs.get("UUID");
        assertNotNull(id);
        // The stored id is derived from the seed GameManager holds after the fifth press.
        assertEquals(RandomUtil.generateId(GameManager.uuidSeed), id);
        GameManager.keyPressed(8);
        // A later press leaves the stored id unchanged.
        assertEquals(id, Prefs.get("UUID"));
    }

    @Test
    public void anIdStoredInAnEarlierRunIsKept() {
        Prefs.set("UUID", "earlier");
        new GameManager();
        GameManager.uuidSeed = null;
        // Ten presses neither replace the stored id nor build a seed.
        for (int i = 0; i < 10; i++) GameManager.keyPressed(7);
        assertEquals("earlier", Prefs.get("UUID"));
        assertNull(GameManager.uuidSeed);
    }
}
