/*
 * Static holder for three shared dictionaries, two pools of scratch vectors, the StateType
 * constants and baseSpeed. The constants and baseSpeed are set when the class loads. init must run
 * before the caches or pools are used, and each call replaces them with new empty dictionaries and
 * new vectors.
 */
package com.taltavik.game;

import com.badlogic.gdx.math.Vector2;

public final class SharedState
{
    /**
     * Filled by init with 100 preallocated vectors each.
     */
    private static Vector2[] tmpVectors;
    private static Vector2[] tmpVectorsAlt;
    public static com.taltavik.platform.Dictionary cacheOne;
    public static com.taltavik.platform.Dictionary cacheTwo;
    public static com.taltavik.platform.Dictionary cacheThree;
    public static final StateType primaryType;
    public static final StateType secondaryType;
    public static final StateType tertiaryType;
    public static final StateType quaternaryType;
    public static final StateType quinaryType;
    public static final StateType senaryType;
    public static final float baseSpeed;
    
    static 
    {
        primaryType = StateType.PRIMARY;
        secondaryType = StateType.SECONDARY;
        tertiaryType = StateType.TERTIARY;
        quaternaryType = StateType.QUATERNARY;
        quinaryType = StateType.QUINARY;
        senaryType = StateType.SENARY;
        // Computed once when the class loads, from Anims.scaleFactor at that moment: a factor of
        // 1.5 gives 600.
        baseSpeed = 400.0f * com.taltavik.backgrounds.Anims.scaleFactor;
    }
    
    public static void init() {
        SharedState.cacheOne = new com.taltavik.platform.Dictionary();
        SharedState.cacheTwo = new com.taltavik.platform.Dictionary();
        SharedState.cacheThree = new com.taltavik.platform.Dictionary();
        SharedState.tmpVectors = new Vector2[100];
        SharedState.tmpVectorsAlt = new Vector2[100];
        for (int i = 0; i < SharedState.tmpVectors.length; ++i) {
            SharedState.tmpVectors[i] = new Vector2();
            SharedState.tmpVectorsAlt[i] = new Vector2();
        }
    }
}
