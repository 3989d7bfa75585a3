package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Entity;
import com.taltavik.game.GameManager;
import com.taltavik.platform.Bitmap;

/**
 * Entity that scrolls with the world. By default, each frame it moves left by the level's scroll
 * speed and against the camera's vertical motion, steps its animation and fits its hit box around
 * the current frame, shrunk by shrinkX and shrinkY percent; it is drawn as its current frame
 * centred on its centre. It ignores keys and messages.
 */
abstract class WorldObject extends Entity {
    @Override
    public void update(float dt) {
        scroll();
        animate(shrinkX, shrinkY);
    }

    /** Moves with the world: left by the scroll speed, and against the camera's vertical motion. */
    final void scroll() {
        center.x -= Game.level.scrollSpeed;
        center.y -= Game.camera.speedY;
    }

    /** Steps the animation, then fits the hit box around the frame shrunk by sx and sy percent. */
    final void animate(float sx, float sy) {
        animation.updateFrame();
        hitBox.setAroundEntity(this, sx, sy);
    }

    /** Centres it on the tile whose corner is (x, y), its frame standing on the tile's bottom. */
    final void standOnTile(int x, int y) {
        center.x = x + TileMap.TILE_SIZE / 2;
        center.y = y + TileMap.TILE_SIZE - animation.getCurrentHeight() / 2;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    @Override
    public void draw(PolygonSpriteBatch g) {
        Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
    }

    /** Hurts the player unless it is invulnerable, already hurt or dying. */
    static void hurtPlayer() {
        if (!Game.player.invulnerable && !Game.player.isHurt()
                && Game.player.animation.currentAnimation != Anims.ANIM_DEATH) {
            Game.player.setAction(Anims.ANIM_HURT, 1);
        }
    }

    /** Taken by the player: a sound, and it moves off the screen so that the Scene drops it. */
    final void taken() {
        Sounds.play(Anims.SFX_PICKUP);
        center.x = -GameManager.screenWidth;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    @Override public final void handleKey(int code) { }
    @Override public final void handleMessage(int id, String message) { }
}
