package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;
import com.taltavik.game.Entity;
import com.taltavik.game.Scene;

/**
 * The river runner. Its feet rest on the bank at RiverBackground.riverMidY. RiverBackground's
 * buttons make it jump (jumpTimer 0) and duck (standing false). What it runs into pushes it back
 * with the world; free again, it runs back to Camera.position.x.
 */
public class Hero extends Player {
    static final float RUN_BACK = 2.0f;   // pixels a frame

    public boolean standing = true;
    /** Set by a swipe in a held direction: that action ends early. */
    public boolean holdReleased;
    /** What is held: 101 a jump, 102 a duck, 103 both, 0 nothing. */
    public int holdState;
    /** 0 asks for a jump, then counts the jump's frames up; -1 when idle. */
    public int jumpTimer = -1;

    private SpriteFrame overlayFrame;
    private int overlayCut;
    private Bitmap overlay;

    public Hero() {
        super(Assets.heroFrames);
        // a shorter box than the frame, so the feet in the image reach below the bank line
        layer = 20;
        hitBox.setAroundEntity(this, state, layer);
        land(RiverBackground.riverMidY);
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
            velocity.y = -JUMP_SPEED;
            grounded = false;
            setRow(Anims.jumpAnim, -1);
        }
        velocity.y = Math.min(velocity.y + GRAVITY, MAX_FALL);
        center.y += velocity.y;
        hitBox.setAroundEntity(this, state, layer);
        grounded = hitBox.maxY >= RiverBackground.riverMidY;
        if (grounded) {
            land(RiverBackground.riverMidY);
            if (jumpTimer > 0) {
                jumpTimer = -1;
            }
        } else if (jumpTimer >= 0) {
            jumpTimer++;
        }
        boolean jumping = jumpTimer > 0;
        holdState = jumping && !standing ? 103 : jumping ? 101 : !standing ? 102 : 0;
        // The floater's hit boxes never report contact, so they are tested here.
        if (!invulnerable) {
            for (Object o : Scene.objects.items) {
                Entity e = (Entity) o;
                if ((e.typeId == 1001 || e.typeId == 1002) && e.hitBox.maxX > hitBox.minX && e.hitBox.minX < hitBox.maxX
                        && e.hitBox.maxY > hitBox.minY && e.hitBox.minY < hitBox.maxY) {
                    setAction(Anims.stumbleAnim, 1);
                    break;
                }
            }
        }
        if (center.x < Camera.position.x) {
            center.x = Math.min(Camera.position.x, center.x + RUN_BACK);
            hitBox.setAroundEntity(this, state, layer);
        }
    }

    /** Running into something pushes the hero back as far as the world scrolled. */
    @Override
    public void setAction(int anim, int count) {
        if (anim == Anims.stumbleAnim) {
            center.x -= Game.level.scrollSpeed;
            hitBox.setAroundEntity(this, state, layer);
        }
        super.setAction(anim, count);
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
        if (f != overlayFrame || cut != overlayCut) {
            overlay = Bitmap.subImage(f.bitmap, 0, cut, f.width, f.height - cut);
            overlayFrame = f;
            overlayCut = cut;
        }
        Bitmap.draw(g, overlay, x + f.offsetX, y + f.offsetY + cut);
    }
}
