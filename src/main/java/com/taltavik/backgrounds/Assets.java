/*
 * Loads every image the stages use into static fields, which stay null until load() runs. Object
 * images are taken by name with the "obj_" prefix, while the water, controls, tiles and player
 * frames come from their own images. Small helpers share the loading: image() adds the prefix,
 * strip() cuts an image into a row of frames, frames() wraps such a row as sprite frames,
 * indices() numbers a terrain theme, and rows() builds the player's animation rows.
 */
package com.taltavik.backgrounds;

import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpriteFrame;
import com.taltavik.platform.SpriteSheet;

/**
 * Every image the stages and their objects use, loaded once by load(). Object sprites come from
 * the sheet images/objects/objects (names "obj_*.png"); a strip of n equal frames is one entry.
 */
public final class Assets {
    // Map object frames, by MapObject kind.
    public static SpriteFrame[] sprite1, sprite2, sprite3, sprite4, sprite5, sprite6, sprite7,
            sprite8, sprite9, sprite10, sprite11, sprite12, sprite13, sprite14, sprite15a,
            sprite15b, sprite33, sprite37, sprite46, sprite47, sprite51, sprite52, sprite53,
            sprite55, sprite56, sprite57, sprite58, sprite59, sprite60, sprite61, sprite62,
            sprite63, sprite64, sprite65;

    public static Bitmap[] chaserFrames, waterFrames, plantGrowFrames, plantBloomFrames,
            plantWiltFrames, plantDeadFrames, plantIdleFrames, gemBlueFrames, gemRedFrames,
            gemGreenFrames, gemGoldFrames, gemPurpleFrames, pickupFrames, obstacleImages;

    public static Bitmap blade, chainTop33, chainLink33, chainLink37, ropeAnchor, ropeSegment,
            progressBar, duckButton, duckButtonPressed, jumpButton, jumpButtonPressed, leftPart,
            rightPart, dropSpriteA, dropSpriteB;

    // Drop sheets: frames per row; row 0 is the idle row.
    public static int[] dropAtlasA = {4}, dropAtlasB = {4};

    // Terrain tiles: four themes of 25 tiles, each *BgIndices entry an index into tileImages.
    public static Bitmap[] tileImages;
    public static int[] nightBgIndices, villageBgIndices, beachBgIndices, jungleBgIndices;

    // One frame strip per Anims row (0 .. Anims.ROW_COUNT - 1).
    public static Bitmap[][] playerFrames, heroFrames;

    // The entities' own images.
    public static Bitmap[] elevatorFrames, birdFrames, lowBirdFrames, projectileFrames,
            spikedRockFrames, turretRedFrames, turretGreenFrames, sparkFrames, orbFrames,
            gateClosedFrames, gateOpenFrames;
    public static Bitmap crateImage, rockImage, floaterImage;

    public static void load() {
        // This sheet is loaded before any image() call, because the "obj_" names below are looked
        // up in it.
        Bitmap.loadSheet("images/objects/objects");

        // The second argument is how many equal frames lie side by side in the image: sprite12,
        // for example, is a strip of 2, while most entries are one frame.
        sprite1 = frames("sprite1", 1);
        sprite2 = frames("sprite2", 1);
        sprite3 = frames("sprite3", 1);
        sprite4 = frames("sprite4", 1);
        sprite5 = frames("sprite5", 1);
        sprite6 = frames("sprite6", 1);
        sprite7 = frames("sprite7", 1);
        sprite8 = frames("sprite8", 1);
        sprite9 = frames("sprite9", 1);
        sprite10 = frames("sprite10", 1);
        sprite11 = frames("sprite11", 1);
        sprite12 = frames("sprite12", 2);
        sprite13 = frames("sprite13", 2);
        sprite14 = frames("sprite14", 1);
        sprite15a = frames("sprite15a", 1);
        sprite15b = frames("sprite15b", 2);
        sprite33 = frames("sprite33", 1);
        sprite37 = frames("sprite37", 1);
        sprite46 = frames("sprite46", 1);
        sprite47 = frames("sprite47", 1);
        sprite51 = frames("sprite51", 2);
        sprite52 = frames("sprite52", 2);
        sprite53 = frames("sprite53", 2);
        sprite55 = frames("sprite55", 1);
        sprite56 = frames("sprite56", 1);
        sprite57 = frames("sprite57", 1);
        sprite58 = frames("sprite58", 1);
        sprite59 = frames("sprite59", 1);
        sprite60 = frames("sprite60", 1);
        sprite61 = frames("sprite61", 2);
        sprite62 = frames("sprite62", 2);
        sprite63 = frames("sprite63", 1);
        sprite64 = frames("sprite64", 1);
        sprite65 = frames("sprite65", 1);

        chaserFrames = strip("chaser", 4);
        plantGrowFrames = strip("plantGrow", 2);
        plantBloomFrames = strip("plantBloom", 2);
        plantWiltFrames = strip("plantWilt", 2);
        plantDeadFrames = strip("plantDead", 2);
        plantIdleFrames = strip("plantIdle", 2);
        gemBlueFrames = strip("gemBlue", 2);
        gemRedFrames = strip("gemRed", 2);
        gemGreenFrames = strip("gemGreen", 2);
        gemGoldFrames = strip("gemGold", 2);
        gemPurpleFrames = strip("gemPurple", 2);
        pickupFrames = strip("pickup", 2);
        // Six separate images named obstacle0 to obstacle5, so obstacleImages[i] is the image
        // named with the number i.
        obstacleImages = new Bitmap[6];
        for (int i = 0; i < obstacleImages.length; i++) {
            obstacleImages[i] = image("obstacle" + i);
        }

        blade = image("blade");
        chainTop33 = image("chainTop33");
        chainLink33 = image("chainLink33");
        chainLink37 = image("chainLink37");
        ropeAnchor = image("ropeAnchor");
        ropeSegment = image("ropeSegment");
        leftPart = image("leftPart");
        rightPart = image("rightPart");
        dropSpriteA = image("dropA");
        dropSpriteB = image("dropB");

        elevatorFrames = strip("elevator", 1);
        birdFrames = strip("bird", 2);
        lowBirdFrames = strip("birdLow", 2);
        projectileFrames = strip("projectile", 2);
        spikedRockFrames = strip("spikedRock", 1);
        turretRedFrames = strip("turretRed", 2);
        turretGreenFrames = strip("turretGreen", 2);
        sparkFrames = strip("spark", 3);
        orbFrames = strip("orb", 2);
        gateClosedFrames = strip("gateClosed", 1);
        gateOpenFrames = strip("gateOpen", 1);
        crateImage = image("crate");
        rockImage = image("rock");
        floaterImage = image("floater");

        // Bitmap.split takes columns, then rows: here 1 column by 4 rows, so the water's four
        // frames are stacked vertically in the image.
        waterFrames = Bitmap.split(new Bitmap("images/water/water"), 1, 4);
        progressBar = new Bitmap("images/controls/progressBar");
        duckButton = new Bitmap("images/controls/duckButton");
        duckButtonPressed = new Bitmap("images/controls/duckButtonPressed");
        jumpButton = new Bitmap("images/controls/jumpButton");
        jumpButtonPressed = new Bitmap("images/controls/jumpButtonPressed");

        // 25 columns by 4 rows gives 100 tiles, ordered row by row, so each row of the image is
        // one theme of 25 tiles.
        tileImages = Bitmap.split(new Bitmap("images/tiles/tiles"), 25, 4);
        // The starting indices 0, 25, 50 and 75 pick the first, second, third and fourth rows of
        // tileImages.
        nightBgIndices = indices(0);
        villageBgIndices = indices(25);
        beachBgIndices = indices(50);
        jungleBgIndices = indices(75);

        playerFrames = rows("images/player/player");
        heroFrames = rows("images/player/hero");
    }

    /**
     * Every object image name gets the "obj_" prefix here, which matches the sheet's "obj_*.png"
     * names.
     */
    private static Bitmap image(String name) {
        return new Bitmap("obj_" + name);
    }

    /**
     * Cuts count columns from a single row, so a count of 1 returns a one-frame array.
     */
    private static Bitmap[] strip(String name, int count) {
        return Bitmap.split(image(name), count, 1);
    }

    /**
     * Builds a sheet with a single row of count frames and returns that row, frames[0].
     */
    private static SpriteFrame[] frames(String name, int count) {
        return new SpriteSheet(null, image(name), new int[]{count}).frames[0];
    }

    /**
     * Returns first, first + 1, and so on up to first + 24; for example, indices(50) gives 50 to
     * 74, the third row of tileImages.
     */
    private static int[] indices(int first) {
        int[] result = new int[25];
        for (int i = 0; i < result.length; i++) {
            result[i] = first + i;
        }
        return result;
    }

    /**
     * Four frames a row from path (48x64 frames, one row per animation); the slide and duck rows
     * come from path + "Low", whose frames are half as tall.
     */
    private static Bitmap[][] rows(String path) {
        // 4 frames by 14 rows gives 56 frames, in which row r occupies indices r * 4 to r * 4 + 3.
        Bitmap[] all = Bitmap.split(new Bitmap(path), 4, Anims.ROW_COUNT);
        // Two rows of the low image: frames 0 to 3 are the slide row and frames 4 to 7 the duck
        // row.
        Bitmap[] low = Bitmap.split(new Bitmap(path + "Low"), 4, 2);
        Bitmap[][] result = new Bitmap[Anims.ROW_COUNT][];
        for (int r = 0; r < result.length; r++) {
            result[r] = new Bitmap[4];
            // Copies row r's four frames out of the flat array; row 2 (jump), for example, takes
            // all[8] to all[11].
            System.arraycopy(all, r * 4, result[r], 0, 4);
        }
        // These two copies overwrite the slide and duck rows that the loop filled from the
        // full-height image, so those rows show the half-height frames.
        System.arraycopy(low, 0, result[Anims.slideAnim], 0, 4);
        System.arraycopy(low, 4, result[Anims.duckAnimation], 0, 4);
        return result;
    }
}
