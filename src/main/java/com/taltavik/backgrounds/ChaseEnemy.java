/*
 * Runs an enemy that drifts with the level while idle and, once `triggered` is set and it passes
 * `triggerX`, moves through a phase machine of waiting, chasing, retreating and being hit. Each
 * `update` first applies phase transitions and then picks a speed for the current phase. For
 * chasing and hit phases, `steer` moves the body along the line to a point on the player; waiting
 * and retreating move it on x only. `setPhase` resets the frame counter of the phase being
 * entered. `draw` shows a rope hung from a separately scrolled anchor, then the animated body.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

public class ChaseEnemy extends Entity {

    /**
     * Set by `collidesWith` while idle; `update` acts on it only once `center.x` drops below
     * `triggerX`.
     */
    public boolean triggered;
    /**
     * Frame counters for phases 101, 102 and 104; `setPhase` zeroes the matching one on entry.
     */
    int waitFrames = 0;
    int chaseFrames = 0;
    int hideFrames = 0;
    float factor = 1;
    // 105 idle until triggered, 101 waiting, 102 chasing, 103 retreating, 104 hit by the player
    int phase;
    /**
     * Only 201 chooses a target in `steer`; any other value leaves `fromVector` and `toVector`
     * unchanged.
     */
    int pathMode;
    /**
     * Rope anchor: it starts at the spawn centre and is shifted by scroll and camera in every
     * phase, so the rope stays with the level while the body moves away.
     */
    Point2D targetPoint;
    Vector2D fromVector;
    Vector2D toVector;
    /**
     * Positive values close in on the player through `steer`; negative values move left in the
     * retreat phase.
     */
    float speed;
    /**
     * Five percent of screen width in integer arithmetic, e.g. width 1280 gives 64.
     */
    float triggerX;

    public ChaseEnemy() {
        typeId = 45;
        center = new Point2D();
        velocity = new Point2D();
        fromVector = new Vector2D();
        toVector = new Vector2D();
    }

    /**
     * Places the body on the tile below y, with the bottom of the first frame on that tile's lower
     * edge. E.g. `TILE_SIZE` 32, y 0, frame height 20: top 32, `center.y` = 32 + 32 - 10 = 54,
     * bottom 64.
     */
    public final void init(int x, int y) {
        int top = y + TileMap.TILE_SIZE;
        center.x = (TileMap.TILE_SIZE / 2) + x;
        center.y = (TileMap.TILE_SIZE / 2) + top;
        animation = new FrameAnimation(this);
        animation.currentAnimation = 0;
        animation.frameIndex = 0;
        triggerX = (GameManager.screenWidth * 5) / 100;
        animation.addFramesFromSprites(Assets.chaserFrames, 100);
        // Must follow `addFramesFromSprites`, because the height comes from the loaded frames.
        center.y = top + (TileMap.TILE_SIZE - (animation.getCurrentHeight() / 2));
        this.shrinkX = 70;
        this.shrinkY = 70;
        this.hitBox = new Rect(this, this.shrinkX, this.shrinkY);
        this.phase = 105;
        this.triggered = false;
        this.pathMode = 201;
        this.targetPoint = new Point2D(center.x, center.y);
    }

    @Override
    public final void update(float deltaTime) {
        // Runs every frame, whatever the phase, so the rope anchor keeps tracking the level.
        this.targetPoint.x -= Game.level.scrollSpeed;
        this.targetPoint.y -= Game.camera.speedY;
        if (this.phase == 105) {
            this.center.x -= Game.level.scrollSpeed;
            if (this.triggered && this.center.x < this.triggerX) {
                this.animation.setCurrentAnimation(0, false, -1);
                setPhase(101);
                if (!Sounds.isPlaying(Anims.chaseStartSound)) {
                    Sounds.play(Anims.chaseStartSound);
                }
            }
        } else {
            // Transitions are applied before the speed switch, so a phase entered this frame
            // already moves with its own speed.
            if (this.phase == 101) {
                if (playerInDanger()) {
                    setPhase(102);
                } else if (this.waitFrames > 218) {
                    setPhase(103);
                }
            } else if (this.phase == 102) {
                // A chase needs more than 218 frames and a player no longer in danger before it
                // ends, unless game state 206 ends it at once.
                if ((!playerInDanger() && this.chaseFrames > 218) || Game.gameState == 206) {
                    setPhase(103);
                }
            } else if (this.phase == 104 && this.hideFrames > 62 && Game.player.targetId == -1) {
                setPhase(103);
            }
            // Overrides every transition above for all non-idle phases.
            if (Game.gameState == 206) {
                setPhase(103);
            }
            switch (this.phase) {
                case 101:
                    this.waitFrames++;
                    this.speed = 0.0f;
                    break;
                case 102:
                    this.chaseFrames++;
                    // Faster chase while the level scrolls slowly. E.g. `maxScrollSpeed` 10 gives
                    // a threshold of 2, so `scrollSpeed` 1.5 picks 4.
                    if (Game.level.scrollSpeed < (Anims.maxScrollSpeed * 20.0f) / 100.0f) {
                        this.speed = 4.0f;
                        break;
                    } else {
                        this.speed = 2.0f;
                        break;
                    }
                case 103:
                    if (playerInDanger()) {
                        this.speed = -6.0f;
                    } else {
                        this.speed = -2.0f;
                    }
                    // The phase stays 103 off-screen; only the start sound is stopped once the
                    // hitbox is fully left of x 0.
                    if (this.hitBox.maxX < 0.0f) {
                        Sounds.stop(Anims.chaseStartSound);
                        break;
                    }
                    break;
                // Speed is left as it was during the chase, so `steer` keeps moving the hit enemy
                // at 4 or 2.
                case 104:
                    this.hideFrames++;
                    break;
            }
            if (this.phase == 104) {
                steer();
            } else if (this.phase == 103 || this.phase == 101) {
                this.center.x += this.speed;
            } else {
                steer();
            }
        }
        // Skipping camera compensation keeps a waiting enemy at a fixed screen height.
        if (this.phase != 101) {
            this.center.y -= Game.camera.speedY;
        }
        this.animation.updateFrame();
        // Rebuilt after movement, so collision tests see this frame's position.
        this.hitBox.setAroundEntity(this, this.shrinkX, this.shrinkY);
    }

    /**
     * Points from the enemy to a target on the player in world space and moves by unit direction
     * times speed. While sliding, the target lies one hitbox width ahead of `maxX`, 35 percent
     * down from the top. E.g. `maxX` 100, width 40, `minY` 50, height 60 and camera 0 give (140,
     * 71).
     */
    private void steer() {
        switch (this.pathMode) {
            case 201:
                if (Game.player.animation.currentAnimation == Anims.slideAnim) {
                    this.fromVector.x = Game.player.hitBox.maxX + Game.player.hitBox.getWidth() + Game.camera.x;
                    this.fromVector.y = Game.player.hitBox.minY + ((Game.player.hitBox.getHeight() * 35.0f) / 100.0f) + Game.camera.y;
                } else {
                    this.fromVector.x = Game.player.center.x + Game.camera.x;
                    this.fromVector.y = Game.player.hitBox.minY + Game.camera.y;
                }
                this.toVector.x = this.center.x + Game.camera.x;
                this.toVector.y = this.center.y + Game.camera.y;
                break;
            default:
                break;
        }
        Vector2D direction = Vector2D.subtract(this.fromVector, this.toVector);
        float length = direction.length();
        // When the enemy sits exactly on the target, the zero vector is left unnormalised and the
        // enemy stays put instead of getting NaN.
        if (length != 0.0f) {
            direction.x = direction.x / length;
            direction.y /= length;
        }
        // A reversed level mirrors x and halves the step. E.g. direction (0.6, 0.8) at speed 4
        // moves by (-1.2, 1.6).
        if (Game.level.reversed) {
            this.center.x += ((-direction.x) * this.speed) / 2.0f;
            this.center.y += (direction.y * this.speed) / 2.0f;
            return;
        }
        this.center.x += direction.x * this.speed;
        this.center.y += direction.y * this.speed;
    }

    @Override
    public final void draw(PolygonSpriteBatch polygonSpriteBatch) {
        // The anchor's top-left corner.
        float anchorX = this.targetPoint.x - (Assets.ropeAnchor.width() / 2);
        float anchorY = this.targetPoint.y - (Assets.ropeAnchor.height() / 2);
        float remaining = anchorY;
        int segments = 0;
        // Counts enough segments to reach y 0. E.g. anchorY 100, segment 30 gives 4. A negative
        // anchorY gives none.
        while (remaining >= 0.0f) {
            remaining -= Assets.ropeSegment.height();
            segments++;
        }
        // Segment k is drawn with its top at `anchorY` minus k segment heights, so the chain
        // stacks toward y 0.
        for (int segment = 1; segment <= segments; segment++) {
            Bitmap.draw(polygonSpriteBatch, Assets.ropeSegment, this.targetPoint.x - (Assets.ropeSegment.width() / 2), anchorY - (Assets.ropeSegment.height() * segment));
        }
        // The anchor is drawn after the segments so it overlaps them, and the body is drawn last.
        Bitmap.draw(polygonSpriteBatch, Assets.ropeAnchor, anchorX, anchorY);
        Bitmap.draw(polygonSpriteBatch, this.animation.frames[this.animation.currentAnimation][this.animation.frameIndex], this.center.x - (this.animation.getCurrentWidth() / 2), this.center.y - (this.animation.getCurrentHeight() / 2));
    }

    /**
     * Returns false on every path; only its side effects matter. While idle, any collision sets
     * `triggered`. While chasing, only entity type 0 with the player attacking or sliding switches
     * to the hit phase, and an attack is stopped.
     */
    @Override
    public final boolean collidesWith(Entity entity) {
        if (this.phase == 105) {
            this.triggered = true;
            return false;
        }
        if (entity.typeId != 0 || this.phase != 102 || (!Game.player.isAttacking() && Game.player.animation.currentAnimation != Anims.slideAnim)) {
            return false;
        }
        setPhase(104);
        if (!Game.player.isAttacking()) {
            return false;
        }
        Game.player.stopAttack();
        return false;
    }

    @Override
    public final void handleKey(int code) {
    }

    @Override
    public final void handleMessage(int id, String message) {
    }

    /**
     * True if any listed player check or animation matches. It holds a chase open and speeds up a
     * retreat.
     */
    private static boolean playerInDanger() {
        return Game.player.isStumbling() || Game.player.isHurt() || Game.player.animation.currentAnimation == Anims.tripAnim || Game.player.isFalling() || Game.player.animation.currentAnimation == Anims.stumbleAnim || Game.player.isSlowed() || Game.player.animation.currentAnimation == Anims.hitAnim || Game.player.animation.currentAnimation == Anims.fallAnim || Game.player.animation.currentAnimation == Anims.getUpAnim || Game.player.animation.currentAnimation == Anims.slowDownAnim;
    }

    /**
     * Only 101, 102, 103 and 104 are accepted; any other value, including 105, leaves the phase
     * unchanged.
     */
    private void setPhase(int next) {
        switch (next) {
            case 101:
                this.waitFrames = 0;
                this.phase = next;
                return;
            case 102:
                this.chaseFrames = 0;
                this.phase = next;
                return;
            case 103:
                this.phase = next;
                return;
            case 104:
                this.hideFrames = 0;
                this.phase = next;
                return;
            default:
                return;
        }
    }
}
