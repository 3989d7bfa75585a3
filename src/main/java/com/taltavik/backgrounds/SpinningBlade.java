/*
 * Moves a background blade with level scroll, camera and its own vertical velocity, and turns it 2
 * degrees per update, up or down depending on `reverse`. `draw` rotates the blade image by `angle`
 * about its own centre at `position`.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.game.Point2D;

public final class SpinningBlade extends BackgroundObject {
    int angle;
    boolean reverse;

    public SpinningBlade() {
        this.position = new Point2D();
        this.velocity = new Point2D();
    }

    @Override
    public final void update() {
        // Horizontal scroll applies only in game states 203 and 206; the camera shift is skipped
        // while no camera exists.
        if (Game.gameState == 203 || Game.gameState == 206) {
            this.position.x -= Game.level.scrollSpeed;
        }
        if (Game.camera != null) {
            this.position.y -= Game.camera.speedY;
        }
        this.position.y += this.velocity.y;
        // Wrapping to 0 at -360 or 360 keeps `angle` strictly inside that range.
        if (this.reverse) {
            this.angle -= 2;
            if (this.angle <= -360) {
                this.angle = 0;
                return;
            }
            return;
        }
        this.angle += 2;
        if (this.angle >= 360) {
            this.angle = 0;
        }
    }

    @Override
    public final void draw(PolygonSpriteBatch polygonSpriteBatch) {
        Bitmap.draw(polygonSpriteBatch, Assets.blade, this.position.x, this.position.y, Assets.blade.width() / 2, Assets.blade.height() / 2, this.angle, 1.0f, 1.0f);
    }
}
