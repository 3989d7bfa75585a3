package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;
import com.taltavik.game.Entity;
import com.taltavik.game.GameManager;
import com.taltavik.game.Scene;

/**
 * The river runner. Its feet rest on FEET, low enough that both lanes of logs and birds reach it.
 * RiverBackground's buttons make it jump (jumpTimer 0) and duck (standing false). What it runs
 * into holds it: it is pushed back with the world, no further than the screen's left edge, for as
 * long as they touch; free again, it runs back to Camera.position.x.
 */
public class Hero extends Player {
    static final float FEET = GameManager.screenHeight * 87 / 100;
    // One hit and then clear water: back within the countdown; hit again before then: it runs out.
    static final float RUN_BACK = 0.6f;   // pixels a frame
    // A lower, longer jump than the runner's, so that the timing to clear a log is not too short.
    static final float JUMP = 9.0f, FALL = 0.5f;

    public boolean standing = true;
    /** Set by a swipe in a held direction: that action ends early. */
    public boolean holdReleased;
    /** What is held: 101 a jump, 102 a duck, 103 both, 0 nothing. */
    public int holdState;
    /** 0 asks for a jump, then counts the jump's frames up; -1 when idle. */
    public int jumpTimer = -1;

    public Hero() {
        super(Assets.heroFrames);
        // a shorter box than the frame, so the feet in the image reach below the bank line
        shrinkY = 12;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
        land(FEET);
    }

    @Override
    void move() {
        if (holdReleased) {
            holdReleased = false;
            if (holdState == 101 && velocity.y < 0) {
                velocity.y = 0.0f;
            } else if (holdState == 102) {
                handleKey(Anims.duckAnimation);
            }
        }
        if (!standing && animation.currentAnimation != Anims.duckAnimation) {
            standing = true;
        }
        if (jumpTimer == 0 && grounded) {
            velocity.y = -JUMP;
            grounded = false;
            setRow(Anims.jumpAnim, -1);
        }
        velocity.y = Math.min(velocity.y + FALL, MAX_FALL);
        center.y += velocity.y;
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
        grounded = hitBox.maxY >= FEET;
        if (grounded) {
            land(FEET);
            if (jumpTimer > 0) {
                jumpTimer = -1;
            }
        } else if (jumpTimer >= 0) {
            jumpTimer++;
        }
        boolean jumping = jumpTimer > 0;
        holdState = jumping && !standing ? 103 : jumping ? 101 : !standing ? 102 : 0;
        boolean held = false;
        for (Object o : Scene.objects.items) {
            Entity e = (Entity) o;
            // the floater itself is only drawn: its two HitBoxes are what the hero runs into
            if (!(e instanceof Floater) && Scene.touchesPlayer(e)) {
                held = true;
                // The floater's hit boxes never report contact, so they are tested here.
                if ((e.typeId == 1001 || e.typeId == 1002) && !invulnerable && !isStumbling()) {
                    setAction(Anims.stumbleAnim, 1);
                }
            }
        }
        if (held) {
            center.x = Math.max(hitBox.getWidth() / 2, center.x - Game.level.scrollSpeed);
        } else if (center.x < Camera.position.x) {
            center.x = Math.min(Camera.position.x, center.x + RUN_BACK);
        }
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    @Override
    public void handleKey(int code) {
        if (code == Anims.duckAnimation) {
            standing = true;
            setRow(Anims.runAnim, -1);
        } else {
            super.handleKey(code);
        }
    }

    /** Draws again the part of the frame below the bank line, over what lies in front of the bank. */
    public final void drawOverlay(PolygonSpriteBatch g) {
        SpriteFrame f = animation.frames[animation.currentAnimation][animation.frameIndex];
        int x = (int) (center.x - f.width / 2);
        int y = (int) (center.y - f.height / 2);
        int cut = Math.max(0, (int) RiverBackground.riverMidY - y);
        if (cut >= f.height) {
            return;
        }
        Bitmap.draw(g, Bitmap.subImage(f.bitmap, 0, cut, f.width, f.height - cut), x + f.offsetX, y + f.offsetY + cut);
    }
}
