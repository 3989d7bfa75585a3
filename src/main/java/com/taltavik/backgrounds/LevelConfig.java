package com.taltavik.backgrounds;

/**
 * The stage of a level that has its own (levels 1, 6, 9, 14, 17, 22, 59): 101 to 109, its stage
 * kind less 600.
 */
final class LevelConfig {
    static int currentLevelId;
}
