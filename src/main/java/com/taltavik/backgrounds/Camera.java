package com.taltavik.backgrounds;

import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;

/**
 * How far the view has travelled (x, y) and this frame's vertical follow (speedY). The world moves
 * under the camera: everything shifts by -speedY each frame.
 */
public final class Camera {
    /** The screen point the player is kept at. */
    public static Point2D position;
    public float x, y, speedY;

    public Camera() {
        position = new Point2D(GameManager.screenWidth * 25 / 100, GameManager.screenHeight * 60 / 100);
    }
}
