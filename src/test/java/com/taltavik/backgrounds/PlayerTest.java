/*
 * Checks the player rules that the jungle and river stages depend on. These are which row follows
 * when an action row ends, that a slide cannot happen in the air, and that only the jumping
 * pointer cuts a jump short. Also covered are how a hurt counts and keeps the player invulnerable
 * until the slow down ends, and that dying on the ground at a wall fails the level. Each test
 * starts from a player grounded on level 3 by the @Before method.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltavik.game.GameManager;
import org.junit.Before;
import org.junit.Test;

/** The player's rules that the jungle and river stages rest on. */
public class PlayerTest extends PlayBase {
    Player p;

    @Before
    public void landed() {
        start(3, 602);
        for (int i = 0; i < 20; i++) frame();
        p = Game.player;
        assertTrue(p.isGrounded());
    }

    @Test
    public void endedRowsMoveOn() {
        Game.gameState = 203;
        // Pairs of an action row and the row that follows once handleKey is given that row's own
        // id, which acts as the row ending.
        int[][] next = {{Anims.tripAnim, Anims.getUpAnim}, {Anims.stumbleAnim, Anims.getUpAnim},
            {Anims.getUpAnim, Anims.runAnim}, {Anims.ANIM_HURT, Anims.slowDownAnim}, {Anims.slowDownAnim, Anims.runAnim},
            {Anims.attackAnim, Anims.runAnim}, {Anims.slideAnim, Anims.runAnim}, {Anims.hitAnim, Anims.runAnim}};
        for (int[] n : next) {
            p.setAction(n[0], 1);
            p.handleKey(n[0]);
            assertEquals(n[0] + " ends", n[1], p.animation.currentAnimation);
        }
        p.handleKey(120);
        assertEquals(Anims.slideAnim, p.animation.currentAnimation);
        p.pointerPressed(600, 100, 4);   // a jump from the slide
        assertTrue(p.isAirborne());
        float rising = p.velocity.y;
        p.handleKey(120);   // no slide in the air
        // Pointer 5 did not start the jump, so its release leaves the upward velocity unchanged.
        p.pointerReleased(5);
        assertEquals(rising, p.velocity.y, 0);
        p.pointerReleased(4);   // the finger that jumped cuts the jump short
        assertEquals(rising / 3, p.velocity.y, 0.01);
        p.die();
        p.setAction(Anims.attackAnim, 1);   // nothing starts once dying
        assertEquals(Anims.ANIM_DEATH, p.animation.currentAnimation);
        // Ending the death row sets the failed state, 206.
        p.handleKey(Anims.ANIM_DEATH);
        assertEquals(206, Game.gameState);
    }

    @Test
    public void hurtMakesInvulnerableUntilTheSlowDownEnds() {
        p.setAction(Anims.ANIM_HURT, 1);
        // A second hurt while the player is already hurt is not counted again.
        p.setAction(Anims.ANIM_HURT, 1);
        assertEquals(1, Game.level.hurtCount);
        assertTrue(p.invulnerable && p.isHurt());
        // Waits up to 100 frames for the slow down to begin, then up to 300 more for it to end;
        // the invulnerability lasts exactly as long.
        for (int i = 0; i < 100 && !p.isSlowed(); i++) frame();
        assertTrue(p.isSlowed() && p.invulnerable);
        for (int i = 0; i < 300 && p.isSlowed(); i++) frame();
        assertFalse(p.isSlowed() || p.invulnerable);
        // Once the player has recovered, a new hurt counts again, which brings the total to 2.
        p.setAction(Anims.ANIM_HURT, 1);
        assertEquals(2, Game.level.hurtCount);
    }

    @Test
    public void runningIntoAWallKills() {
        start(12, 602);   // "heights": a raised stretch at column 70
        // The slide swipe starts the run and no jumps are sent, so the player runs into the raised
        // stretch.
        GameManager.handleSwipe(120);
        for (int i = 0; i < 400 && Game.gameState == 203; i++) frame();
        assertEquals(206, Game.gameState);
        assertEquals(Camera.position.y, Game.player.hitBox.maxY, 32);   // it died on the ground, at the wall
    }
}
