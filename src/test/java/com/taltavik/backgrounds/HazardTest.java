/*
 * Checks three hazards: the spinning blade's scrolling and turning, the scrolling wall that
 * restarts the level, and the invisible hit boxes. The tests set Game.gameState, the scroll speed
 * and the camera's speed directly, then run single updates so that each move can be read as an
 * exact number.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verifyNoInteractions;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Scene;
import org.junit.Test;

/** The floater's spinning ripple, the scrolling wall and the invisible hit boxes. */
public class HazardTest extends PlayBase {
    @Test
    public void bladeSpinsAndScrollsOnlyWhileRunningOrFailed() {
        start(3, 602);
        Game.level.scrollSpeed = 10;
        SpinningBlade blade = new SpinningBlade();
        blade.position.x = 500;
        // One update runs in each state: 202 leaves x at 500, while 203 and 206 each scroll it
        // back by scrollSpeed 10, giving 490 and then 480.
        int[] states = {202, 203, 206};
        float[] x = {500, 490, 480};
        for (int i = 0; i < 3; i++) {
            Game.gameState = states[i];
            blade.update();
            assertEquals(x[i], blade.position.x, 0);
        }
        assertEquals(6, blade.angle);
        // These bring the total to 180 updates; the angle, which was 6 after three, comes back to
        // 0 once it completes a full turn.
        for (int i = 3; i < 180; i++) blade.update();
        assertEquals(0, blade.angle);   // a full turn starts over
        blade.reverse = true;
        Game.camera.speedY = 3;
        blade.update();
        // Reversed, one update takes the angle from 0 to -2, and the camera's speedY of 3 moves
        // the blade's y from 0 to -3.
        assertEquals(-2, blade.angle);
        assertEquals(-3, blade.position.y, 0);
    }

    @Test
    public void wallRestartsTheLevelOnlyWhenRunIntoWhileRunning() {
        start(3, 602);
        for (int i = 0; i < 20; i++) frame();
        // Type 49, placed at the player's x, makes the ScrollingHazard that is read back as the
        // first scene object, so it overlaps the player from the start.
        EntitySpawner.spawn(49, (int) Game.player.center.x, 0);
        ScrollingHazard wall = (ScrollingHazard) Scene.objects.get(0);
        Scene.updateObjects();   // ready: harmless
        assertEquals(202, Game.gameState);
        assertSame(wall, Scene.objects.get(0));
        assertEquals(0, wall.hitBox.minY, 0);   // the whole height, wherever its centre is
        assertEquals(480, wall.hitBox.maxY, 0);
        Level level = Game.level;
        Player player = Game.player;
        // Once the game is running, the same overlap restarts the level: Game.level and
        // Game.player are replaced, and the new player is not stumbling.
        Game.gameState = 203;
        Scene.updateObjects();
        assertNotSame(level, Game.level);
        assertNotSame(player, Game.player);
        assertFalse(Game.player.isStumbling());
    }

    @Test
    public void hitBoxesScrollUnseenAndOnlyTheHeroFeelsThem() {
        start(3, 602);
        for (int i = 0; i < 20; i++) frame();
        Player p = Game.player;
        Game.gameState = 203;
        Game.level.scrollSpeed = 10;
        Game.camera.speedY = 4;
        // A type 1001 box centred on the player: scrollSpeed 10 moves it 10 to the left, and the
        // plain Player does not stumble.
        HitBox box = new HitBox(1001, p.center.x, p.center.y, 40, 40);
        Scene.objects.add(box);
        Scene.updateObjects();
        assertEquals(p.center.x - 10, box.center.x, 0);
        assertEquals(p.center.y, box.center.y, 0);   // the camera does not move it
        assertFalse(p.isStumbling());
        PolygonSpriteBatch g = batch();
        box.draw(g);
        // Drawing makes no call on the batch at all, so the boxes are never seen.
        verifyNoInteractions(g);
        // Level 14 through screen 607 gives a Hero. The touch starts the run, so the next frame
        // applies the contact with the type 1002 box.
        start(14, 607);
        touch(0, 400, 100);
        Hero hero = (Hero) Game.player;
        Scene.objects.add(new HitBox(1002, hero.center.x, hero.center.y, 40, 40));
        frame();
        assertTrue(hero.isStumbling());
        assertTrue(hero.center.x < Camera.position.x);   // pushed back
    }
}
