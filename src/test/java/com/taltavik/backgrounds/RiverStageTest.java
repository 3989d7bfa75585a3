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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

/** The river stage (kind 705), level 14 through screen 607 and level 5 through 602. */
public class RiverStageTest extends PlayBase {
    @Test
    public void onlyThePointerThatPressedAButtonReleasesIt() {
        RiverBackground river = (RiverBackground) start(14, 607).scene;
        Hero hero = (Hero) Game.player;
        GameManager.currentCanvas.onTouchDown(0, 80, 448);   // the duck button also starts the run
        assertEquals(203, Game.gameState);
        assertTrue(river.duckPressed && !hero.standing);
        assertEquals(Anims.duckAnimation, hero.animation.currentAnimation);
        assertEquals(Hero.FEET, hero.hitBox.maxY, 0.01);   // the feet stay where they were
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
            assertEquals(i % 2 == 0 ? RiverBackground.upperBirdY : RiverBackground.lowerBirdY, bird.center.y, 0);
            assertEquals(48 * i, bird.center.x - ((Bird) made.get(0)).center.x, 0.01);
        }
        Game.instance.clearLevel();   // the river's birds go back to the pool
        for (int i = 0; i < 5; i++) {
            EntitySpawner.spawn(31, 0, 64);
            Bird bird = (Bird) Scene.objects.get(i);
            assertSame(Assets.birdFrames[0], bird.animation.frames[0][0].bitmap);   // a jungle bird
            assertEquals(64 + TileMap.TILE_SIZE / 2, bird.center.y, 0);
        }
    }

    private static List<Object> spawnNext(RiverBackground river) {
        Game.instance.clearLevel();
        river.spawnTimer = 312;
        frame();
        return new ArrayList<Object>(Scene.objects.items);
    }

    @Test
    public void leftAloneItIsHitTwiceAndTheCountdownFailsOnceHitItGetsBackAndAClearRiverCompletes() throws Exception {
        GameScreen screen = start(5, 602);
        RiverBackground river = (RiverBackground) screen.scene;
        PolygonSpriteBatch g = quietBatch();
        touch(0, 400, 100);
        Set<Integer> water = new HashSet<>();
        float[] before = new float[4], step = new float[4];
        int frames = 0, longest = 0;
        for (; frames < 2000 && Game.gameState == 203; frames++) {
            for (int i = 0; i < 4; i++) before[i] = river.layers[i].offsetX;
            frame();
            for (int i = 0; frames == 100 && i < 4; i++) step[i] = (river.layers[i].offsetX - before[i]) / Game.level.scrollSpeed;
            screen.render(g);
            water.add(river.waterAnimation.frameIndex);
            longest = Math.max(longest, river.countdownTimer);
        }
        assertEquals(206, Game.gameState);   // the first two obstacles, every kind reaches the hero
        assertEquals(376, longest);
        assertTrue(frames < 3 * 313);
        assertEquals(4, water.size());
        // a frame's parallax: 30, 50, 100 and 100 percent of the scroll
        assertArrayEquals(new float[]{0.3f, 0.5f, 1, 1}, step, 0.001f);
        touch(0, 400, 100);   // restarts
        assertEquals(0, river.elapsedFrames);
        touch(0, 400, 100);
        randomAnswers(1, 0);   // one log, then the river stays clear
        river.spawnTimer = 312;
        frame();
        river.spawnTimer = -10000;
        longest = 0;
        for (int i = 0; i < 500; i++) {
            frame();
            screen.render(g);
            longest = Math.max(longest, river.countdownTimer);
        }
        assertTrue(longest > 300);
        assertEquals(0, river.countdownTimer);
        assertEquals(Camera.position.x, Game.player.center.x, 0);
        assertEquals(203, Game.gameState);
        river.elapsedFrames = 40000 / 16;   // the run's last frame: time is up after it
        river.spawnTimer = 312;
        Log log = new Log();
        log.spawn(100, RiverBackground.upperLaneY, 0, 0, 0);   // behind the hero, on its way out
        Scene.objects.add(log);
        frame();
        assertEquals(203, Game.gameState);   // not while the log is on the river
        for (int i = 0; i < 200 && Game.gameState == 203; i++) frame();
        assertEquals(204, Game.gameState);
        assertEquals(312, river.spawnTimer);   // nothing spawned once the time was up
        assertTrue(Sounds.isPlaying(Anims.runSound));
        touch(0, 400, 100);   // back to the map: the level's sounds stop
        assertTrue(GameManager.currentCanvas instanceof LevelSelectScreen);
        assertFalse(Sounds.isPlaying(Anims.runSound));
    }

    /** Spawns what the answers choose and nothing after; true once it has pushed back or hurt the hero. */
    private static boolean hits(int buttonX, int... answers) throws Exception {
        RiverBackground river = (RiverBackground) start(5, 602).scene;
        touch(0, 400, 100);
        randomAnswers(answers);
        river.spawnTimer = 312;
        for (int f = 0; f < 200; f++) {
            if (f == 60 && buttonX > 0) GameManager.currentCanvas.onTouchDown(0, buttonX, 448);
            frame();
            river.spawnTimer = -10000;
            if (Game.player.center.x < Camera.position.x || Game.level.hurtCount > 0) return true;
        }
        return false;
    }

    @Test
    public void everyKindReachesAHeroLeftAloneAndAJumpOrDuckInTimeAvoidsIt() throws Exception {
        // a floater; logs 0 to 5 in both lanes (4 on the bottom edge); five lower birds; five upper
        int[][] kinds = {{0}, {1, 0}, {2, 1}, {3, 0}, {4, 1}, {5}, {6, 0}, {7, 0, 1, 1, 1, 1, 1}, {7, 0, 0, 0, 0, 0, 0}};
        for (int k = 0; k < kinds.length; k++) {
            assertTrue(k + "", hits(0, kinds[k]));
            assertFalse(k + "", hits(k < 8 ? 720 : 80, kinds[k]));   // jump; the upper birds: duck
        }
    }
}
