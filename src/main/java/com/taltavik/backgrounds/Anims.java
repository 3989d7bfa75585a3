package com.taltavik.backgrounds;

/**
 * Animation rows of the player's frames, sound ids, and the speed units the stages share.
 */
public final class Anims {
    public static final int idleAnimation = 0;
    public static final int runAnim = 1;
    public static final int jumpAnim = 2;
    public static final int fallAnim = 3;
    public static final int slideAnim = 4;
    public static final int duckAnimation = 5;
    public static final int ANIM_DEATH = 6;
    public static final int ANIM_HURT = 7;
    public static final int tripAnim = 8;
    public static final int stumbleAnim = 9;
    public static final int hitAnim = 10;
    public static final int getUpAnim = 11;
    public static final int slowDownAnim = 12;
    public static final int attackAnim = 13;
    public static final int ROW_COUNT = 14;

    public static final int runSound = 0;
    public static final int slideSound = 1;
    public static final int chaseStartSound = 2;
    public static final int SFX_BOUNCE = 3;
    public static final int SFX_PICKUP = 4;
    public static final int clickSound = 5;

    /** Screen width over 400; set by GameApp.create before SharedState is touched. */
    public static float scaleFactor;
    /** The swarm chaser's speed unit, pixels a frame. */
    public static float chaserBaseSpeed = 4.0f;
    /** The running scroll speed, pixels a frame; set by Level. */
    public static float maxScrollSpeed;
}
