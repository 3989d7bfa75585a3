package com.taltavik.backgrounds;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.GameManager;
import com.taltavik.game.Scene;
import com.taltavik.platform.Prefs;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/** Job 6: the river stage (level 14, kind 705) through screen 607. */
public class RiverStageTest extends PlayBase {
    @Test
    public void levelFourteenRunsItsTimeAndCompletes() throws Exception {
        GameScreen screen = start(14, 607);
        randomAnswers(0, 1, 0, 7);   // a floater, a log, a flock, then floaters
        RiverBackground river = (RiverBackground) screen.scene;
        assertTrue(Game.player instanceof Hero);
        assertEquals(4, river.frames.length);
        touch(0, 400, 100);
        assertEquals(203, Game.gameState);
        Set<String> seen = new HashSet<>();
        Set<Integer> water = new HashSet<>();
        PolygonSpriteBatch g = quietBatch();
        int frames = 0;
        float[] before = new float[4], step = new float[4];
        for (; frames < 4000 && Game.gameState == 203; frames++) {
            for (int i = 0; i < 4; i++) before[i] = river.frames[i].offsetX;
            frame();
            for (int i = 0; frames == 100 && i < 4; i++) step[i] = (river.frames[i].offsetX - before[i]) / Game.level.scrollSpeed;
            screen.render(g);
            water.add(river.waterAnimation.frameIndex);
            for (Object o : Scene.objects.items) seen.add(o.getClass().getSimpleName());
            for (Object o : Scene.decorations.items) seen.add(o.getClass().getSimpleName());
        }
        assertEquals(204, Game.gameState);
        assertTrue(frames > 45000 / 16);
        assertEquals(4, water.size());
        assertTrue(seen.toString(), seen.containsAll(Set.of("Floater", "HitBox", "SpinningBlade", "Log", "Bird")));
        // a frame's parallax: 30, 50, 100 and 100 percent of the scroll
        assertArrayEquals(new float[]{0.3f, 0.5f, 1, 1}, step, 0.001f);
        assertTrue(Prefs.get("starData_11_20").charAt(3) > '0');
        assertEquals("15", Prefs.get("unLockedLevels"));
        touch(0, 400, 100);
        assertTrue(GameManager.currentCanvas instanceof LevelSelectScreen);
    }

    @Test
    public void onlyThePointerThatPressedAButtonReleasesIt() {
        RiverBackground river = (RiverBackground) start(14, 607).scene;
        Hero hero = (Hero) Game.player;
        GameManager.currentCanvas.onTouchDown(0, 80, 448);   // the duck button also starts the run
        assertEquals(203, Game.gameState);
        assertTrue(river.duckPressed && !hero.standing);
        assertEquals(Anims.duckAnimation, hero.animation.currentAnimation);
        assertEquals(RiverBackground.riverMidY, hero.hitBox.maxY, 0.01);   // the feet stay on the bank
        GameManager.currentCanvas.onTouchDown(1, 720, 448);
        assertTrue(river.jumpPressed);
        GameManager.currentCanvas.onTouchUp(2, 0, 0);
        assertTrue(river.duckPressed && river.jumpPressed);
        GameManager.currentCanvas.onTouchUp(1, 0, 0);
        assertTrue(river.duckPressed && !river.jumpPressed);
        GameManager.currentCanvas.onTouchUp(0, 0, 0);
        assertFalse(river.duckPressed);
        GameManager.currentCanvas.onTouchDown(3, 400, 448);   // between the buttons
        assertFalse(river.duckPressed || river.jumpPressed);
        frame();   // the jump asked for
        assertTrue(hero.velocity.y < 0);
        assertEquals(103, hero.holdState);
        GameManager.handleSwipe(121);   // a swipe in a held direction ends that action early
        frame();
        assertTrue(hero.velocity.y > 0);
        GameManager.handleSwipe(120);
        frame();
        assertTrue(hero.standing);
        assertEquals(Anims.fallAnim, hero.animation.currentAnimation);   // no longer ducking
    }

    @Test
    public void spawnsFloatersWithRippleAndBoxesLogsInTwoLanesAndFlocks() throws Exception {
        RiverBackground river = (RiverBackground) start(14, 607).scene;
        touch(0, 400, 100);
        // a floater; logs: upper, lower, the type 4 one; a flock of five over both lanes
        randomAnswers(0, 1, 0, 1, 1, 5, 0, 7, 0, 0, 1, 0, 1, 0);
        List<Object> made = spawnNext(river);
        Floater floater = (Floater) made.get(2);
        assertEquals(1001, ((Entity) made.get(0)).typeId);
        assertEquals(1002, ((Entity) made.get(1)).typeId);
        assertTrue(((Entity) made.get(0)).center.x < floater.center.x && floater.center.x < ((Entity) made.get(1)).center.x);
        SpinningBlade ripple = (SpinningBlade) Scene.decorations.get(0);
        assertEquals(floater.center.x, ripple.position.x, 0.01);
        assertEquals(floater.center.y, ripple.position.y, 0.01);
        assertEquals(RiverBackground.upperLaneY, ((Log) spawnNext(river).get(0)).center.y, 0);
        assertEquals(RiverBackground.lowerLaneY, ((Log) spawnNext(river).get(0)).center.y, 0);
        Log bottom = (Log) spawnNext(river).get(0);
        assertSame(Assets.obstacleImages[4], bottom.image);
        assertEquals(480 - bottom.image.height() / 2, bottom.center.y, 0);
        made = spawnNext(river);
        assertEquals(5, made.size());
        for (int i = 0; i < 5; i++) {
            Bird bird = (Bird) made.get(i);
            assertEquals(i % 2 == 0 ? 301 : 302, bird.birdType);
            assertEquals((i % 2 == 0 ? RiverBackground.upperBirdY : RiverBackground.lowerBirdY) + 16, bird.center.y, 0);
            assertEquals(48 * i, bird.center.x - ((Bird) made.get(0)).center.x, 0.01);
        }
    }

    private static List<Object> spawnNext(RiverBackground river) {
        Game.instance.clearLevel();
        river.spawnTimer = 312;
        frame();
        return new ArrayList<Object>(Scene.objects.items);
    }

    @Test
    public void behindTheCameraTheCountdownFailsAndAClearRiverCompletes() {
        GameScreen screen = start(14, 607);
        RiverBackground river = (RiverBackground) screen.scene;
        PolygonSpriteBatch g = quietBatch();
        touch(0, 400, 100);
        Game.player.center.x = Camera.position.x - 1000;
        for (int i = 0; i < 200; i++) {
            frame();
            screen.render(g);
        }
        Game.player.center.x = Camera.position.x;   // back in place: the countdown starts over
        frame();
        screen.render(g);
        assertEquals(0, river.countdownTimer);
        Game.player.center.x = Camera.position.x - 1000;
        int frames = 0;
        for (; frames < 500 && Game.gameState == 203; frames++) {
            frame();
            screen.render(g);
        }
        assertEquals(206, Game.gameState);
        assertEquals(376, frames);
        touch(0, 400, 100);
        assertEquals(202, Game.gameState);
        assertEquals(0, river.elapsedFrames);
        touch(0, 400, 100);
        river.elapsedFrames = 45000 / 16;   // the run's last frame: time is up after it
        river.spawnTimer = 312;
        Log log = new Log();
        log.spawn(900, RiverBackground.upperLaneY, 0, 0, 0);
        Scene.objects.add(log);
        frame();
        assertEquals(203, Game.gameState);   // not while the log is on the river
        for (int i = 0; i < 200 && Game.gameState == 203; i++) frame();
        assertEquals(204, Game.gameState);
        assertEquals(312, river.spawnTimer);   // nothing spawned once the time was up
    }
}
