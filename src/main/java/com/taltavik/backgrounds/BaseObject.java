package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.AudioTrack;
import com.taltavik.game.ScrollLayer;

/**
 * Abstract base contract for objects with a kind, an audio track and scroll layers.
 */
public abstract class BaseObject {

    /* ──────────────────── SETUP / PLACEMENT ─────────────────────── */
    public abstract void setup(int px, int py, int tile);

    /* ──────────────────── UPDATE & RENDER ───────────────────────── */
    public abstract void update();
    /**
     * Subclasses define the meaning of setup's tile argument and of the ids passed to setState and
     * onEvent.
     */
    public abstract void render(PolygonSpriteBatch pg);

    /* ──────────────────── STATE & EVENTS ────────────────────────── */
    public abstract void setState(int id);
    public abstract void onEvent(int eventId);

    /* ──────────────────── LIFECYCLE & MEMORY ────────────────────── */
    public abstract void reset();
    public abstract void release();
    public abstract void dispose();




    // fields

    public ScrollLayer[] frames;

    /**
     * These public fields start as null or 0 and are never assigned by this class.
     */
    public int kind;

    public AudioTrack track;
}
