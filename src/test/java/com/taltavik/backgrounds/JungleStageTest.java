/*
 * Plays the jungle stage frame by frame through GameScreen, with swipes and touches sent the way a
 * player would send them. The tests check the ready, running, complete and failed states, the
 * parallax offsets of the three layers, the star and unlock preferences written on completion, and
 * how the images are swapped and restored for a background variant.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltavik.game.Entity;
import com.taltavik.game.GameManager;
import com.taltavik.game.Scene;
import com.taltavik.platform.Prefs;
import org.junit.Test;

/** The jungle stage, played through GameScreen as the level-select map starts it. */
public class JungleStageTest extends PlayBase {
    @Test
    public void levelOneRunsJumpsSlidesAttacksAndCompletes() {
        // Twenty frames with no input leave the game in the ready state: layer 2 has not scrolled
        // and there are no scene objects yet.
        BaseObject jungle = start(1, 607).scene;
        for (int i = 0; i < 20; i++) frame();
        assertEquals(202, Game.gameState);
        assertEquals(0, jungle.layers[2].offsetX, 0);
        assertEquals(0, Scene.objects.items.size());
        touch(0, 600, 240);   // right half: starts the run with a jump
        assertEquals(203, Game.gameState);
        assertTrue(Game.player.velocity.y < 0);
        boolean ran = false, slid = false, attacked = false, spawnedAhead = false, followed = false;
        // Plays up to 900 frames while the game is running, sending at most one input before each
        // frame.
        for (int i = 0; i < 900 && Game.gameState == 203; i++) {
            Player p = Game.player;
            // No tile 40 pixels ahead of the box's right edge, just below its feet, means a gap is
            // coming, so swipe 121 is sent while the player is still on the ground.
            if (p.isGrounded() && Game.level.tileAt(p.hitBox.maxX + 40, p.hitBox.maxY + 4) == null) {
                GameManager.handleSwipe(121);
            } else if (i > 30 && !slid && p.isGrounded()) {
                GameManager.handleSwipe(120);
            } else if (slid && !attacked && p.animation.currentAnimation == Anims.runAnim) {
                touch(1, 100, 240);
            }
            frame();
            int row = p.animation.currentAnimation;
            ran |= row == Anims.runAnim;
            slid |= row == Anims.slideAnim;
            attacked |= row == Anims.attackAnim;
            // Any object whose centre is past x 800 counts as having spawned ahead of the screen.
            for (Object o : Scene.objects.items) spawnedAhead |= ((Entity) o).center.x > 800;
            float y = jungle.layers[0].offsetY;
            // Set once all three layers share a negative offsetY in the same frame, meaning they
            // follow the camera vertically together.
            followed |= y < 0 && y == jungle.layers[1].offsetY && y == jungle.layers[2].offsetY;
        }
        assertEquals(204, Game.gameState);
        assertTrue(ran && slid && attacked && spawnedAhead && followed);
        // parallax: 30, 40 and 70 percent of the distance scrolled
        assertEquals(Game.camera.x * 0.3f, jungle.layers[0].offsetX, 1);
        assertEquals(Game.camera.x * 0.4f, jungle.layers[1].offsetX, 1);
        assertEquals(Game.camera.x * 0.7f, jungle.layers[2].offsetX, 1);
        jungle.render(batch());
        // Completing level 1 unhurt writes 3 in the first digit of the 1 to 10 star string and
        // unlocks level 2.
        assertEquals("3000000000", Prefs.get("starData_1_10"));
        assertEquals("2", Prefs.get("unLockedLevels"));
        touch(0, 400, 240);
        assertTrue(GameManager.currentCanvas instanceof LevelSelectScreen);
    }

    @Test
    public void fallingIntoAGapFailsAndATouchRestarts() {
        // Only a slide swipe is sent and there are no jumps, so the player runs into the first gap
        // of level 3.
        MapScene jungle = (MapScene) start(3, 602).scene;
        Player first = Game.player;
        GameManager.handleSwipe(120);
        for (int i = 0; i < 400 && Game.gameState == 203; i++) frame();
        assertEquals(206, Game.gameState);
        assertEquals(Anims.ANIM_DEATH, first.animation.currentAnimation);
        // Before the restart touch the scene has scrolled and holds objects; the touch makes a new
        // player and sets layer 1 back to 0.
        assertTrue(jungle.layers[1].offsetX > 0 && Scene.objects.items.size() > 0);
        touch(0, 400, 240);
        assertNotSame(first, Game.player);
        assertEquals(0, jungle.layers[1].offsetX, 0);
    }

    @Test
    public void variantSwapsTheImagesReleaseRestoresAndDisposeFrees() {
        GameScreen screen = start(6, 607);   // ruins1 has variant=3
        BaseObject jungle = screen.scene;
        assertEquals(3, Game.level.backgroundVariant);
        assertEquals("images/backgrounds/jungle/variant3/jungleBg1.png", jungle.layers[0].sprite.path);
        assertEquals("images/backgrounds/jungle/variant3/jungleBg3.png", jungle.layers[2].sprite.path);
        touch(0, 100, 240);
        for (int i = 0; i < 30; i++) frame();
        assertEquals(0, jungle.layers[0].offsetX, 0);   // the variant's sky holds still
        assertTrue(jungle.layers[1].offsetX > 0);
        // release puts back the default image paths, sets backgroundVariant to 0 and leaves layer
        // 1's offsets summing to 0.
        jungle.release();
        assertEquals("images/backgrounds/jungle/jungleBg1.png", jungle.layers[0].sprite.path);
        assertEquals("images/backgrounds/jungle/jungleBg3.png", jungle.layers[2].sprite.path);
        assertEquals(0, Game.level.backgroundVariant);
        assertEquals(0, jungle.layers[1].offsetX + jungle.layers[1].offsetY, 0);
        // Going back opens the level-select map and leaves the scene's layers null.
        screen.onBackPressed();
        assertNull(jungle.layers);
        assertTrue(GameManager.currentCanvas instanceof LevelSelectScreen);
    }
}
