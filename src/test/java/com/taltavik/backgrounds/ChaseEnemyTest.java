package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** The rope chaser (ids 45 and 74). Phases: 105 idle, 101 wait, 102 chase, 103 retreat, 104 hit. */
public class ChaseEnemyTest extends PlayBase {
    Player p;

    @Before
    public void runningLevel() {
        start(3, 602);
        for (int i = 0; i < 20; i++) frame();
        p = Game.player;
        Game.gameState = 203;
        Game.level.scrollSpeed = 10;
    }

    private static ChaseEnemy hang() {
        ChaseEnemy e = new ChaseEnemy();
        e.init(300, 200);
        return e;
    }

    private float gap(ChaseEnemy e) {
        return (float) Math.hypot(e.center.x - p.center.x, e.center.y - p.hitBox.minY);
    }

    @Test
    public void waitsOnceTouchedChasesIsKnockedBackAndRetreats() {
        ChaseEnemy untouched = hang();
        for (int i = 0; i < 40; i++) untouched.update(0);
        assertTrue(untouched.center.x < untouched.triggerX);
        assertEquals(105, untouched.phase);
        ChaseEnemy e = hang();
        assertFalse(e.collidesWith(p));
        for (int i = 0; i < 40 && e.phase == 105; i++) e.update(0);
        assertEquals(101, e.phase);
        assertTrue(e.center.x < e.triggerX);
        assertTrue(Sounds.isPlaying(Anims.chaseStartSound));
        p.setAction(Anims.stumbleAnim, 1);   // the player in trouble: the chase starts
        e.update(0);
        assertEquals(102, e.phase);
        float before = gap(e);
        e.update(0);
        assertTrue(gap(e) < before);
        p.setAction(Anims.attackAnim, 1);
        assertFalse(e.collidesWith(p));
        assertEquals(104, e.phase);
        assertEquals(Anims.runAnim, p.animation.currentAnimation);   // the attack is spent
        for (int i = 0; i < 64; i++) e.update(0);
        assertEquals(103, e.phase);
        float x = e.center.x;
        e.update(0);
        assertEquals(x - 2, e.center.x, 0.01);
    }

    @Test
    public void phaseRules() {
        ChaseEnemy e = hang();
        e.phase = 101;
        Game.camera.speedY = 5;
        float y = e.center.y;
        for (int i = 0; i < 219; i++) e.update(0);
        assertEquals(y, e.center.y, 0);   // waiting holds its height on the screen
        assertEquals(101, e.phase);
        e.update(0);
        assertEquals(103, e.phase);   // waited long enough with the player fine
        assertEquals(y - 5, e.center.y, 0);   // and now follows the camera
        e.phase = 102;
        p.setAction(Anims.runAnim, -1);
        e.collidesWith(p);   // running into a runner does nothing
        assertEquals(102, e.phase);
        Game.gameState = 206;   // a failed level sends it away
        e.update(0);
        assertEquals(103, e.phase);
        p.setAction(Anims.stumbleAnim, 1);
        float x = e.center.x;
        e.update(0);
        assertEquals(x - 6, e.center.x, 0.01);   // faster while the player is in trouble
        e.center.x = -200;   // gone off the left: the chase sound stops
        e.update(0);
        assertFalse(Sounds.isPlaying(Anims.chaseStartSound));
    }

    @Test
    public void ropeHangsFromTheScreenTopToTheAnchor() {
        ChaseEnemy e = hang();
        e.update(0);
        List<Float> ys = drawnYs(e);   // segments, the anchor, the body
        float h = Assets.ropeSegment.height();
        assertTrue(ys.size() > 3);
        assertTrue(Collections.min(ys) <= 0 && Collections.min(ys) >= -h - 1);
        assertEquals((int) (e.targetPoint.y - Assets.ropeAnchor.height() / 2), ys.get(ys.size() - 2), 1);
        e.targetPoint.y += 2 * h;
        assertEquals(ys.size() + 2, drawnYs(e).size());
    }
}
