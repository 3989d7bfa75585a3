package com.taltavik.backgrounds;

import com.taltavik.game.Point2D;

/**
 * One level on the level select map: its number, stage kind, block position and stars won.
 */
final class LevelEntry {
    public int levelNumber;
    public int mode;
    public Point2D position;
    public int stars;

    LevelEntry(int levelNumber, int mode, Point2D position, int stars) {
        this.levelNumber = levelNumber;
        this.mode = mode;
        this.position = position;
        this.stars = stars;
    }
}
