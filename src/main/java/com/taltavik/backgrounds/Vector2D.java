/*
 * A mutable pair of floats; subtract and scale build new vectors and leave their arguments
 * unchanged.
 */
package com.taltavik.backgrounds;

/**
 * Plain 2D vector for steering.
 */
public final class Vector2D {
    public float x, y;

    public Vector2D() {
    }

    public Vector2D(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Euclidean length: for example, (3, 4) gives 5.
     */
    public float length() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** a - b. */
    public static Vector2D subtract(Vector2D a, Vector2D b) {
        return new Vector2D(a.x - b.x, a.y - b.y);
    }

    public static Vector2D scale(float f, Vector2D v) {
        return new Vector2D(f * v.x, f * v.y);
    }
}
