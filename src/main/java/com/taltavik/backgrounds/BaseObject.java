package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.AudioTrack;
import com.taltavik.game.ScrollLayer;

/**
 * Abstract base contract for objects with a kind, an audio track and scroll layers.
 */
public abstract class BaseObject {

    /* ──────────────────── TOUCH DOWN ────────────────────────────── */
    public abstract void onTouchDown(int pointer, int x, int y);

    /* ──────────────────── UPDATE & RENDER ───────────────────────── */
    public abstract void update();
    public abstract void render(PolygonSpriteBatch pg);

    /* ──────────────────── SWIPE & TOUCH UP ──────────────────────── */
    /**
     * direction is 121 for a swipe up and 120 for a swipe down.
     */
    public abstract void onSwipe(int direction);
    public abstract void onTouchUp(int pointer);

    /* ──────────────────── LIFECYCLE & MEMORY ────────────────────── */
    public abstract void stopMusic();
    public abstract void release();
    public abstract void dispose();




    // fields

    public ScrollLayer[] layers;

    /**
     * These public fields start as null or 0 and are never assigned by this class.
     */
    public int kind;

    public AudioTrack track;
}
