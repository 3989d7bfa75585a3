package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Point2D;

/**
 * A decoration in Scene.decorations: it moves itself and never collides.
 */
public abstract class BackgroundObject {
    public Point2D position, velocity;

    public abstract void update();

    public abstract void draw(PolygonSpriteBatch g);
}
