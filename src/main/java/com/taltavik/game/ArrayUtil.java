package com.taltavik.game;

import com.taltavik.platform.SpriteFrame;

public final class ArrayUtil
{
    /** A copy one slot longer; the new last slot is null. */
    public static SpriteFrame[][] grow(final SpriteFrame[][] array) {
        return java.util.Arrays.copyOf(array, array.length + 1);
    }
    
    public static int[][] grow(final int[][] array) {
        return java.util.Arrays.copyOf(array, array.length + 1);
    }
    
    /** Moves current by rate of the way to target; a negative rate moves it away. */
    public static float moveTowards(final float current, final float target, final float rate) {
        return current + (target - current) * rate;
    }
}
