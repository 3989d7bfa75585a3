/*
 * Builds MapObjects of single kinds at one fixed spot and checks their animation frames, their
 * resting height, the shape of their hit boxes, the chains drawn above towers and gates, and what
 * each kind does to the player on contact. Contact tests run against a player that the @Before
 * method has grounded on level 3, and some of them set the player's velocity, hitCooldown,
 * stunTimer or invulnerable by hand first.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

/** MapObject kinds: frames, placement, bounds, chains and contact rules. */
public class MapObjectTest extends PlayBase {
    /**
     * A grounded player, set again before each test by groundedPlayer.
     */
    Player p;

    @Before
    public void groundedPlayer() {
        start(3, 602);
        for (int i = 0; i < 20; i++) frame();
        p = Game.player;
        assertTrue(p.isGrounded());
    }

    /**
     * Every kind is set up at x 100 and y 320, so any change to its placement comes from the kind
     * itself.
     */
    private static MapObject make(int kind) {
        MapObject m = new MapObject();
        m.setup(100, 320, kind);
        return m;
    }

    @Test
    public void kindsTakeTheirFramesPlacesAndBounds() {
        MapObject stone = make(2);
        assertSame(Assets.sprite2, stone.animation.frames[0]);
        // y 320 is the top of a tile, and 352 is that tile's bottom, where kind 2 stands.
        assertEquals(352, stone.center.y + stone.animation.getCurrentHeight() / 2, 0.5);   // on the tile's bottom
        MapObject gate = make(37);
        assertEquals(384, gate.center.y + gate.animation.getCurrentHeight() / 2, 0.5);   // a tile lower
        for (int frog : new int[]{12, 61, 62}) {
            assertEquals(2, make(frog).animation.frames.length);
        }
        // Kind 12's second frame uses the bitmap of sprite12[1].
        assertSame(Assets.sprite12[1].bitmap, make(12).animation.frames[1][0].bitmap);
        MapObject spring = make(15);   // box: its lower half, 60% wide, also once it has scrolled
        assertEquals(2, spring.animation.frames.length);
        Game.level.scrollSpeed = 10;
        // The update with scrollSpeed 10 moves the spring, and the box is computed from where it
        // ends up.
        spring.update(0);
        assertEquals(spring.center.y, spring.hitBox.minY, 0.01);
        assertEquals(spring.center.y + spring.height / 2, spring.hitBox.maxY, 0.01);
        assertEquals(spring.width * 0.6f, spring.hitBox.getWidth(), 0.01);
        MapObject ramp = make(60);   // box: 45% of the width left of the centre, 10% right
        ramp.update(0);
        assertEquals(ramp.center.x - ramp.width * 0.45f, ramp.hitBox.minX, 0.01);
        assertEquals(ramp.center.x + ramp.width * 0.1f, ramp.hitBox.maxX, 0.01);
        MapObject crown = make(7);   // box: half as wide, from just above the centre down
        crown.update(0);
        assertEquals(crown.width / 2, crown.hitBox.getWidth(), 0.01);
        assertEquals(crown.center.y + crown.height / 2, crown.hitBox.maxY, 0.01);
    }

    @Test
    public void chainsHangUpToTheScreenTop() {
        MapObject tower = make(33);
        List<Float> ys = drawnYs(tower);   // the tower, two chain tops and two chains of links
        // An odd count: the tower plus the drawings for its two chains, which come in pairs.
        assertEquals(1, ys.size() % 2);
        assertTrue(ys.size() > 3);
        float h = Assets.chainLink33.height();
        // The topmost link reaches the top of the screen and lies between -height - 1 and 0.
        assertTrue(Collections.min(ys) <= 0 && Collections.min(ys) >= -h - 1);
        tower.center.y += 3 * h;
        // Lowering the tower by three link heights adds three links to each of its two chains, six
        // in all; the gate's single chain gains two for two heights.
        assertEquals(ys.size() + 6, drawnYs(tower).size());
        MapObject gate = make(37);   // the gate and one chain
        ys = drawnYs(gate);
        h = Assets.chainLink37.height();
        assertTrue(Collections.min(ys) <= 0 && Collections.min(ys) >= -h - 1);
        gate.center.y += 2 * h;
        assertEquals(ys.size() + 2, drawnYs(gate).size());
        tower.center.y = -500;   // above the screen: no links
        // Above the screen only the tower and its two chain tops are drawn, three calls in all.
        assertEquals(3, drawnYs(tower).size());
    }

    @Test
    public void bounceHopAndSlide() {
        MapObject slide = make(60);
        // Kind 60 returns false and starts the slide row for a grounded player.
        assertFalse(slide.collidesWith(p));
        assertEquals(Anims.slideAnim, p.animation.currentAnimation);
        MapObject spring = make(15);
        float x = spring.center.x;
        // With velocity -8 and cooldown 5, the spring turns the velocity into 8, clears the
        // cooldown, moves 16 to the right and shows frame 1.
        p.velocity.y = -8;
        p.hitCooldown = 5;
        assertFalse(spring.collidesWith(p));
        assertEquals(1, spring.animation.currentAnimation);
        assertEquals(x + 16, spring.center.x, 0);
        assertEquals(8, p.velocity.y, 0);
        assertEquals(0, p.hitCooldown);
        spring.collidesWith(p);   // only once
        assertEquals(x + 16, spring.center.x, 0);
        p.invulnerable = true;
        // While invulnerable, kind 1 returns false and leaves the player grounded.
        assertFalse(make(1).collidesWith(p));
        assertTrue(p.isGrounded());
        p.invulnerable = false;
        // With stunTimer 9, kind 1 sends the player up into the air and clears the stun.
        p.stunTimer = 9;
        assertTrue(make(1).collidesWith(p));   // the one kind that reports being run into
        assertTrue(p.isAirborne() && p.velocity.y < 0);
        assertEquals(0, p.stunTimer);
        slide = make(60);
        slide.collidesWith(p);   // not in the air
        assertEquals(Anims.slideAnim, p.animation.currentAnimation);
    }

    @Test
    public void gatesFrogsAndTheCooldownKinds() {
        MapObject gate = make(37);
        // Kind 37 makes both gates, and one contact triggers both of them.
        assertTrue(gate.leftGate != null && gate.rightGate != null);
        gate.collidesWith(p);
        assertTrue(gate.leftGate.triggered && gate.rightGate.triggered);
        MapObject frog = make(12);
        float x = frog.center.x;
        // Frog 12 moves 32 to the right and shows frame 1 on the first contact; the second contact
        // does not move it again.
        frog.collidesWith(p);
        assertEquals(1, frog.animation.currentAnimation);
        assertEquals(x + 32, frog.center.x, 0);
        frog.collidesWith(p);
        assertEquals(x + 32, frog.center.x, 0);
        frog = make(62);
        frog.update(0);   // the box follows the placement from the first update on
        float bottom = frog.hitBox.maxY;
        frog.collidesWith(p);
        assertEquals(1, frog.animation.currentAnimation);
        // Kind 62 moves 16 from x 100, and the bottom of its box stays where it was.
        assertEquals(100 + 16, frog.center.x, 0);
        assertEquals(bottom, frog.hitBox.maxY, 0.01);
        p.velocity.y = -4;
        p.hitCooldown = 0;
        make(8).collidesWith(p);   // inert until the cooldown is set
        assertEquals(-4, p.velocity.y, 0);
        p.hitCooldown = 3;
        // With cooldown 3, kind 8 turns a velocity of -4 into 4 and clears the cooldown.
        make(8).collidesWith(p);
        assertEquals(4, p.velocity.y, 0);
        assertEquals(0, p.hitCooldown);
    }
}
