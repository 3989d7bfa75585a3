package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.game.SharedState;

/**
 * The runner. It stays at Camera.position.x while the world scrolls past; it falls, jumps and lands
 * on terrain tiles or on the elevator in standingOn. Animation rows are the Anims rows; a counted
 * one ends in handleKey with its row, which moves on to the next (see handleKey). It also sets
 * the level's scroll speed every frame.
 */
public class Player extends Entity {
    static final float GRAVITY = 1.0f;
    static final float JUMP_SPEED = 15.0f;  // about 3.5 tiles high
    static final float MAX_FALL = 20.0f;    // below a tile, so a fall cannot skip one

    public static boolean invertedGravity;
    public boolean invulnerable;
    public int targetId = -1;   // an enemy holding the player sets its id here
    public int hitCooldown;
    public int stunTimer;
    public Entity standingOn;   // the elevator under the feet, set by the elevator

    boolean grounded;
    int jumpPointer = -1;

    public Player() {
        this(Assets.playerFrames);
    }

    Player(Bitmap[][] rows) {
        typeId = 0;
        // hit box shrink in percent: 40 of the width, none of the height, so the feet are the
        // frame's bottom
        shrinkX = 40;
        shrinkY = 0;
        center = new Point2D(Camera.position.x, Camera.position.y);
        velocity = new Point2D();
        animation = new FrameAnimation(this);
        for (int r = 0; r < Anims.ROW_COUNT; r++) {
            animation.addFramesFromSprites(rows[r], rows[r].length * 100);
        }
        animation.setCurrentAnimation(Anims.idleAnimation, true, -1);
        hitBox = new Rect(this, shrinkX, shrinkY);
    }

    @Override
    public void update(float deltaTime) {
        updateSpeed();
        hitCooldown++;
        stunTimer++;
        center.y -= Game.camera.speedY;
        boolean dying = animation.currentAnimation == Anims.ANIM_DEATH;
        // The failed level holds still; a death animation plays on to its end.
        if (dying || Game.gameState == 206) {
            if (dying) {
                animation.updateFrame();
            }
            hitBox.setAroundEntity(this, shrinkX, shrinkY);
            loop(Anims.runSound, false);
            loop(Anims.slideSound, false);
            return;
        }
        float feet = hitBox.maxY;
        animation.updateFrame();
        placeFeet(feet);
        move();
        if (free()) {
            setRow(isAirborne() ? (velocity.y < 0 ? Anims.jumpAnim : Anims.fallAnim)
                    : (Game.level.scrollSpeed > 0.5f ? Anims.runAnim : Anims.idleAnimation), -1);
        }
        loop(Anims.runSound, Game.gameState == 203 && animation.currentAnimation == Anims.runAnim);
        loop(Anims.slideSound, animation.currentAnimation == Anims.slideAnim);
    }

    /**
     * 0 while ready, the full speed while running (half while slowed), easing to 0 once the
     * player dies or the level has ended.
     */
    final void updateSpeed() {
        if (Game.gameState == 202) {
            Game.level.scrollSpeed = 0.0f;
        } else if (Game.gameState == 203 && animation.currentAnimation != Anims.ANIM_DEATH) {
            Game.level.scrollSpeed = SharedState.baseSpeed / 60f * (isSlowed() ? 0.5f : 1.0f);
        } else {
            Game.level.scrollSpeed = Game.level.scrollSpeed > 0.1f ? Game.level.scrollSpeed * 0.9f : 0.0f;
        }
    }

    /**
     * Gravity, then landing on the elevator or on a tile under the front or back of the box. A
     * tile lands the player only when the feet were at most half a tile into it, so the side of a
     * higher column is a wall: running into one, or falling below the screen, kills.
     */
    void move() {
        float feet = hitBox.maxY;
        velocity.y = Math.min(velocity.y + (invertedGravity ? -GRAVITY : GRAVITY), MAX_FALL);
        center.y += velocity.y;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
        grounded = false;
        if (standingOn != null && standingOn.hitBox.maxX > hitBox.minX && standingOn.hitBox.minX < hitBox.maxX) {
            land(standingOn.hitBox.minY);
        } else {
            standingOn = null;
            TileInstance tile = Game.level.tileAt(hitBox.maxX, hitBox.maxY);
            if (tile == null) {
                tile = Game.level.tileAt(hitBox.minX, hitBox.maxY);
            }
            if (tile != null && velocity.y >= 0 && feet <= tile.position.y + TileMap.TILE_SIZE / 2) {
                land(tile.position.y);
            }
        }
        if (Game.gameState == 203 && (hitBox.minY > GameManager.screenHeight
                || Game.level.tileAt(hitBox.maxX, hitBox.maxY - TileMap.TILE_SIZE / 2) != null)) {
            die();
        }
    }

    final void land(float y) {
        center.y += y - hitBox.maxY;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
        velocity.y = 0.0f;
        grounded = true;
    }

    /** Keeps the feet where they were when the frame's height changes. */
    final void placeFeet(float feet) {
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
        center.y += feet - hitBox.maxY;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    final void setRow(int row, int count) {
        float feet = hitBox.maxY;
        animation.setCurrentAnimation(row, false, count);
        placeFeet(feet);
    }

    private static void loop(int sound, boolean on) {
        if (on && !Sounds.isPlaying(sound)) {
            Sounds.play(sound);
        } else if (!on && Sounds.isPlaying(sound)) {
            Sounds.stop(sound);
        }
    }

    @Override
    public void draw(PolygonSpriteBatch g) {
        Bitmap.draw(g, animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2, center.y - animation.getCurrentHeight() / 2);
    }

    /** A touch on the right half jumps, on the left half attacks. */
    public final void pointerPressed(int x, int y, int pointer) {
        if (x > GameManager.screenWidth / 2) {
            if (jump()) {
                jumpPointer = pointer;
            }
        } else if (Game.gameState == 203 && free()) {
            setRow(Anims.attackAnim, 1);
        }
    }

    /** Lifting the finger that jumped ends a rising jump early. */
    public final void pointerReleased(int pointer) {
        if (pointer == jumpPointer) {
            jumpPointer = -1;
            if (velocity.y < 0) {
                velocity.y /= 3;
            }
        }
    }

    /** Idle, run, jump or fall: nothing else is playing. */
    private boolean free() {
        int r = animation.currentAnimation;
        return r == Anims.idleAnimation || r == Anims.runAnim || r == Anims.jumpAnim || r == Anims.fallAnim;
    }

    private boolean jump() {
        int r = animation.currentAnimation;
        if (Game.gameState != 203 || !isGrounded()
                || !(free() || r == Anims.slideAnim || r == Anims.attackAnim || r == Anims.slowDownAnim)) {
            return false;
        }
        invulnerable = false;   // a jump ends the slow down
        velocity.y = -JUMP_SPEED;
        standingOn = null;
        grounded = false;
        setRow(Anims.jumpAnim, -1);
        return true;
    }

    /**
     * Swipes 121 (jump) and 120 (slide), or the row of a counted animation that has ended:
     * trip and stumble get up, hurt slows down for a while, the rest run again, and the end of
     * the death animation fails the level.
     */
    @Override
    public void handleKey(int code) {
        if (code == 121) {
            jump();
        } else if (code == 120) {
            if (Game.gameState == 203 && isGrounded() && free()) {
                setRow(Anims.slideAnim, 1);
            }
        } else if (code == Anims.tripAnim || code == Anims.stumbleAnim) {
            setRow(Anims.getUpAnim, 1);
        } else if (code == Anims.ANIM_HURT) {
            // about two seconds at 100 ms a frame
            setRow(Anims.slowDownAnim, Math.max(1, 20 / animation.frames[Anims.slowDownAnim].length));
        } else if (code == Anims.ANIM_DEATH) {
            if (Game.gameState != 206) {
                Game.level.failLevel();
            }
        } else if (code == Anims.slowDownAnim || code == Anims.getUpAnim || code == Anims.attackAnim
                || code == Anims.slideAnim || code == Anims.hitAnim) {
            invulnerable = false;
            setRow(Anims.runAnim, -1);
        }
    }

    /**
     * Starts a row; ignored once dying. Hurt is ignored while invulnerable, counts towards the
     * level's stars and makes the player invulnerable until it has slowed down.
     */
    public void setAction(int anim, int count) {
        if (animation.currentAnimation == Anims.ANIM_DEATH) {
            return;
        }
        if (anim == Anims.ANIM_HURT) {
            if (invulnerable) {
                return;
            }
            invulnerable = true;
            Game.level.hurtCount++;
        }
        setRow(anim, count);
    }

    public final void die() {
        if (animation.currentAnimation != Anims.ANIM_DEATH) {
            velocity.x = 0.0f;
            velocity.y = 0.0f;
            setRow(Anims.ANIM_DEATH, 1);
        }
    }

    /** A small hop off what is under the feet. */
    public final void jumpOff() {
        velocity.y = -JUMP_SPEED / 2;
        standingOn = null;
        grounded = false;
    }

    public final void reverseDirection() {
        velocity.y = -velocity.y;
    }

    public final void stopAttack() {
        if (isAttacking()) {
            setRow(Anims.runAnim, -1);
        }
    }

    public static void resetVelocity() {
        Game.player.velocity.x = 0.0f;
        Game.player.velocity.y = 0.0f;
    }

    public static void resetAnimation() {
        Game.player.setRow(Anims.runAnim, -1);
    }

    public final boolean isAttacking() {
        return animation.currentAnimation == Anims.attackAnim;
    }

    public final boolean isStumbling() {
        return animation.currentAnimation == Anims.stumbleAnim || animation.currentAnimation == Anims.tripAnim;
    }

    public final boolean isHurt() {
        return animation.currentAnimation == Anims.ANIM_HURT;
    }

    public final boolean isSlowed() {
        return animation.currentAnimation == Anims.slowDownAnim;
    }

    public final boolean isGrounded() {
        return grounded || standingOn != null;
    }

    public final boolean isAirborne() {
        return !isGrounded();
    }

    public final boolean isFalling() {
        return isAirborne() && velocity.y > 0;
    }

    @Override
    public final void handleMessage(int messageId, String message) {
    }

    @Override
    public final boolean collidesWith(Entity other) {
        return false;
    }
}
