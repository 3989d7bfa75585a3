package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.platform.Bitmap;

/**
 * The big river creature drifting with the water. It is only drawn: the river stage gives it two
 * HitBoxes (head and tail) that move with it, so it reports no contact itself. It
 * moves as every WorldObject does, the same motion as its HitBoxes and its spinning ripple, so
 * they stay together.
 */
public final class Floater extends WorldObject {
    public Bitmap image;

    public Floater() {
        center = new Point2D();
        image = Assets.floaterImage;
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(new Bitmap[]{image}, 1000);
        hitBox = new Rect(this, 0, 0);
    }

    @Override
    public final boolean collidesWith(Entity other) {
        return false;
    }
}
