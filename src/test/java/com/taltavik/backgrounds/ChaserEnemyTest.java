/*
 * Checks the chaser enemy's walk through states 101 to 104 and the rule for when touching it kills
 * the player. Each check starts a level through PlayBase.start and first waits for the player to
 * land. Both tests read and write the shared static Game state (player, level, gameState), so each
 * one calls landed again to get a fresh grounded player.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The swarm chaser: idle 101, approach 102, track 103, return 104. */
public class ChaserEnemyTest extends PlayBase {
    /**
     * Twenty frames are enough for the player to land on the levels used here, and the assertion
     * stops the test at once if it has not.
     */
    private static Player landed(int level, int screen) {
        start(level, screen);
        for (int i = 0; i < 20; i++) frame();
        assertTrue(Game.player.isGrounded());
        return Game.player;
    }

    @Test
    public void approachesLocksATargetTracksItAndFliesOffLeft() {
        Player p = landed(3, 602);
        Game.gameState = 203;
        Game.level.scrollSpeed = 10;
        ChaserEnemy c = new ChaserEnemy();
        c.placeAt(1000, 200);
        List<Integer> states = new ArrayList<>(Arrays.asList(c.state));
        float lastX = c.center.x;
        // Runs at most 300 updates and stops once the chaser's box has passed the left edge of the
        // screen; the first update runs whatever maxX is.
        for (int i = 0; i < 300 && (i == 0 || c.hitBox.maxX >= 0); i++) {
            int was = c.state;
            c.update(0);
            if (c.state != was) states.add(c.state);
            // Checked only on the 102 to 103 step: the target locks onto the player's centre x and
            // a point a fifth of the player's height below its box top.
            if (was == 102 && c.state == 103) {
                assertEquals(p.center.x, c.target.x, 0);
                assertEquals(p.hitBox.minY + p.hitBox.getHeight() / 5, c.target.y, 0.01);
            }
            // While idle the chaser stays farther ahead of the player than approachDistance, less
            // a 10 pixel margin.
            if (was == 101) assertTrue(c.center.x - p.center.x > c.approachDistance - 10);
            if (was == 104) assertTrue(c.center.x < lastX);
            lastX = c.center.x;
        }
        assertEquals(Arrays.asList(101, 102, 103, 104), states);
        assertTrue(c.hitBox.maxX < 0);
    }

    @Test
    public void killsAGroundedPlayerExceptOnStage702() {
        Player p = landed(9, 607);   // 702, the swarm stage
        ChaserEnemy c = new ChaserEnemy();
        c.placeAt(180, 300);
        // On level 9 (stage 702), contact returns false and leaves a grounded player alive.
        assertFalse(c.collidesWith(p));
        assertNotEquals(Anims.ANIM_DEATH, p.animation.currentAnimation);
        p = landed(3, 602);
        p.jumpOff();
        // The result is ignored; the test only checks that an airborne player is not killed.
        c.collidesWith(p);   // not in the air
        assertNotEquals(Anims.ANIM_DEATH, p.animation.currentAnimation);
        p = landed(3, 602);
        assertFalse(c.collidesWith(p));
        assertEquals(Anims.ANIM_DEATH, p.animation.currentAnimation);
    }
}
