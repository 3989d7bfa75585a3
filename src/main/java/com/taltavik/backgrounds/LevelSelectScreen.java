/*
 * Shows the levels as markers over six background images laid side by side in one horizontal
 * strip. The strip scrolls by fling, by the back and next buttons, or automatically toward the
 * highest unlocked level. The constructor reads unlocked-level and star data from Prefs, builds
 * one LevelEntry list per scene and picks the auto-scroll target. update moves the strip through
 * scene1Position.x alone, derives the other scene positions from it, and loads or frees each
 * background as it nears or leaves the screen. The touch handlers feed lastTouchPoint, dragPoint
 * and scrollSpeed to update, and onTouchUp turns a short press on a level into a screen change.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.ObjectList;
import com.taltavik.platform.Prefs;
import com.taltavik.platform.RandomUtil;
import com.taltavik.game.ArrayUtil;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.SceneManager;
import com.taltavik.game.Screen;

// Level selection screen
final class LevelSelectScreen extends Screen {
    
    /**
     * Horizontal distance between the current drag point and the anchor in lastTouchPoint, kept
     * beside its previous value so onTouchDrag can tell when the finger turns back.
     */
    float dragDistance;
    float previousDragDistance;
    private boolean isDragging;

    /**
     * Pixels per frame added to scene1Position.x in update; a negative value moves the strip left,
     * revealing later scenes.
     */
    float scrollSpeed;
    /**
     * -1 or 1 while a fling is decaying, 0 when the speed is held constant by a button or
     * scrolling has stopped; update only decelerates a nonzero direction.
     */
    int scrollDirection = 0;

    // images
    Bitmap woodenBlockImage;
    Bitmap starObtainedImage;
    Bitmap starLoseImage;
    Bitmap backButtonImage;
    Bitmap nextButtonImage;
    Bitmap exitButtonImage;
    Bitmap lockImage;

    /**
     * Widths in pixels of the six backgrounds; because the scenes are laid edge to edge, these
     * also set each scene's horizontal span for loading, tap routing and the scroll limit.
     */
    float scene1Width;
    float scene2Width;
    float scene3Width;
    float scene4Width;
    float scene5Width;
    float scene6Width;

    /**
     * Where the current press started; onTouchDrag re-anchors it when the finger reverses, and
     * onTouchUp sets its x to 0 to mark that no touch is active.
     */
    Point2D lastTouchPoint;
    /**
     * Latest drag position; an x of 0 means no drag is in progress, which update checks before
     * computing a fling.
     */
    Point2D dragPoint;
    /**
     * Limits for scene1Position.x: 0 keeps scene 1's left edge at or left of the screen's left
     * edge, and scrollMin keeps scene 6's right edge at or right of the screen's right edge.
     */
    float scrollMax;
    float scrollMin;
    /**
     * Distance, 15% of the screen width, that a scene may lie off screen before its background is
     * freed, and within which it is loaded early.
     */
    float margin;
    /**
     * Size of each level's square hit box; half of each is also subtracted in centerLevels and
     * used as the tap tolerance in onTouchUp.
     */
    float blockWidth;
    float blockHeight;
    Point2D exitButtonPosition;
    Point2D backButtonPosition;
    Point2D nextButtonPosition;
    /**
     * After the constructor this refers to the same Point2D as one of the scene positions, so its
     * x follows that scene as update moves the strip.
     */
    Point2D targetScenePosition;
    /**
     * Top-left corners of the six scenes on screen; only scene1Position.x is scrolled, the other x
     * values are recomputed from it every frame, and y stays 0.
     */
    Point2D scene1Position;
    Point2D scene2Position;
    Point2D scene3Position;
    Point2D scene4Position;
    Point2D scene5Position;
    Point2D scene6Position;
    /**
     * Number of levels; starCounts has levelCount + 1 slots, so index n holds the stars for level
     * n and index 0 is unused.
     */
    int levelCount;
    int[] starCounts;

    /**
     * One list of LevelEntry per scene in level-number order, with positions relative to that
     * scene's top-left corner.
     */
    ObjectList scene1Levels;
    ObjectList scene2Levels;
    ObjectList scene3Levels;
    ObjectList scene4Levels;
    ObjectList scene5Levels;
    ObjectList scene6Levels;

    /**
     * True from the constructor until the target level reaches the left half of the screen or the
     * player touches the screen.
     */
    private boolean isAutoScrolling;
    /**
     * x of the target level inside its scene; adding the scene's x gives the level's screen x.
     */
    float targetOffset;

    /**
     * Scene backgrounds, null while unloaded; render skips a scene, including its level markers,
     * while its background is null.
     */
    Bitmap background1;
    Bitmap background2;
    Bitmap background3;
    Bitmap background4;
    Bitmap background5;
    Bitmap background6;
    /**
     * Drag length of the last fling that set a speed. update starts a new fling only when the drag
     * length differs from it by more than 5% of the screen width.
     */
    float flingLength;

    /**
     * Loads the shared images, lays the scenes out from x 0, reads progress and builds the level
     * lists. The order matters: starCounts and unlockedLevels must exist before the entries are
     * made, and the entries must be centred before the auto-scroll target is chosen.
     */
    public LevelSelectScreen()
    {
        // Paired with RandomUtil.release in dispose.
        RandomUtil.init();

        woodenBlockImage = new Bitmap("images/selectMode/woodenBlock.png");
        starObtainedImage = new Bitmap("images/selectMode/starObtained.png");
        starLoseImage = new Bitmap("images/selectMode/starLose.png");
        backButtonImage = new Bitmap("/images/gui/back_button.png");
        nextButtonImage = new Bitmap("images/selectMode/nextButton.png");
        exitButtonImage = new Bitmap("/images/gui/back_button.png");
        lockImage = new Bitmap("images/selectMode/lock.png");

        scene1Width = 767;
        scene2Width = 395;
        scene3Width = 712;
        scene4Width = 972;
        scene5Width = 677;
        scene6Width = 557;

        lastTouchPoint = new Point2D();
        dragPoint = new Point2D();

        scrollMax = 0;
        // Worked example: the widths sum to 4080, so on a screen 800 wide scrollMin is -3280,
        // where scene 6 ends exactly at the right edge (-3280 + 4080 = 800).
        scrollMin = -(scene1Width + scene2Width + scene3Width + scene4Width + scene5Width + scene6Width) + GameManager.screenWidth;
        margin = (GameManager.screenWidth * 15) / 100;
        blockWidth = 50;
        blockHeight = 50;

        exitButtonPosition = new Point2D(0, 0);
        // The back button sits at the bottom-left corner and the next button at the bottom-right,
        // each kept inside the screen by its own image size.
        backButtonPosition = new Point2D(0, GameManager.screenHeight - backButtonImage.height());
        nextButtonPosition = new Point2D(GameManager.screenWidth - nextButtonImage.width(), GameManager.screenHeight - nextButtonImage.height());
        targetScenePosition = new Point2D();
        scene1Position = new Point2D(scrollMax, 0);
        // Each scene starts where the previous one ends; for example, scene 2 starts at 767 and
        // scene 3 at 767 + 395 = 1162.
        scene2Position = new Point2D(scene1Position.x + scene1Width, 0);
        scene3Position = new Point2D(scene2Position.x + scene2Width, 0);
        scene4Position = new Point2D(scene3Position.x + scene3Width, 0);
        scene5Position = new Point2D(scene4Position.x + scene4Width, 0);
        scene6Position = new Point2D(scene5Position.x + scene5Width, 0);

        // Integer.parseInt throws NumberFormatException if the stored value is missing or not a
        // number, so this preference must already hold an integer. A level is playable when its
        // number is at most this value.
        appController.unlockedLevels = Integer.parseInt(Prefs.get("unLockedLevels"));
        Debug.log("unLockedLevels : " + appController.unlockedLevels);
        levelCount = 60;
        // levelCount must be set before loadStarCounts runs, because that method sizes its array
        // from it.
        starCounts = loadStarCounts();

        Debug.log("levelStarts : " + starCounts[1]);

        // populate levels for each scene
        scene1Levels = new ObjectList();
        // Each entry gets its level number, the Integer at index number - 1 of
        // appController.levelIds, its centre point inside the scene before centring, and its
        // stars. levelIds therefore needs at least 60 items.
        scene1Levels.add(new LevelEntry(1, (Integer) appController.levelIds.get(0), new Point2D(27.9955f, 306f), starCounts[1]));
        scene1Levels.add(new LevelEntry(2, (Integer) appController.levelIds.get(1), new Point2D(87.9749f, 248f), starCounts[2]));
        scene1Levels.add(new LevelEntry(3, (Integer) appController.levelIds.get(2), new Point2D(217.9814f, 226f), starCounts[3]));
        scene1Levels.add(new LevelEntry(4, (Integer) appController.levelIds.get(3), new Point2D(310.9418f, 193.2f), starCounts[4]));
        scene1Levels.add(new LevelEntry(5, (Integer) appController.levelIds.get(4), new Point2D(365.8590f, 125.2f), starCounts[5]));
        scene1Levels.add(new LevelEntry(6, (Integer) appController.levelIds.get(5), new Point2D(148.9514f, 150.8f), starCounts[6]));
        scene1Levels.add(new LevelEntry(7, (Integer) appController.levelIds.get(6), new Point2D(103.928505f, 93.2f), starCounts[7]));
        scene1Levels.add(new LevelEntry(8, (Integer) appController.levelIds.get(7), new Point2D(280.95212f, 54.0f), starCounts[8]));
        scene1Levels.add(new LevelEntry(9, (Integer) appController.levelIds.get(8), new Point2D(409.96152f, 55.2f), starCounts[9]));
        scene1Levels.add(new LevelEntry(10, (Integer) appController.levelIds.get(9), new Point2D(589.9764f, 66.0f), starCounts[10]));

        scene2Levels = new ObjectList();
        // Scene 2 continues the numbering at 11, with coordinates relative to scene 2's own corner
        // rather than to the strip.
        scene2Levels.add(new LevelEntry(11, (Integer) appController.levelIds.get(10), new Point2D(47.005f, 55.2f), starCounts[11]));
        scene2Levels.add(new LevelEntry(12, (Integer) appController.levelIds.get(11), new Point2D(263.07f, 57.2f), starCounts[12]));
        scene2Levels.add(new LevelEntry(13, (Integer) appController.levelIds.get(12), new Point2D(374.065f, 68f), starCounts[13]));
        scene2Levels.add(new LevelEntry(14, (Integer) appController.levelIds.get(13), new Point2D(329.983f, 162.8f), starCounts[14]));
        scene2Levels.add(new LevelEntry(15, (Integer) appController.levelIds.get(14), new Point2D(230.996f, 237.2f), starCounts[15]));
        scene2Levels.add(new LevelEntry(16, (Integer) appController.levelIds.get(15), new Point2D(158.9875f, 315f), starCounts[16]));
        scene2Levels.add(new LevelEntry(17, (Integer) appController.levelIds.get(16), new Point2D(332.985f, 361.2f), starCounts[17]));

        scene3Levels = new ObjectList();
        scene3Levels.add(new LevelEntry(18, (Integer) appController.levelIds.get(17), new Point2D(47.9888f, 369.2f), starCounts[18]));
        scene3Levels.add(new LevelEntry(19, (Integer) appController.levelIds.get(18), new Point2D(333.928f, 371.2f), starCounts[19]));
        scene3Levels.add(new LevelEntry(20, (Integer) appController.levelIds.get(19), new Point2D(501.96f, 360.0f), starCounts[20]));
        scene3Levels.add(new LevelEntry(21, (Integer) appController.levelIds.get(20), new Point2D(557.9944f, 296f), starCounts[21]));
        scene3Levels.add(new LevelEntry(22, (Integer) appController.levelIds.get(21), new Point2D(364.97116f, 246f), starCounts[22]));
        scene3Levels.add(new LevelEntry(23, (Integer) appController.levelIds.get(22), new Point2D(161.98f, 248f), starCounts[23]));
        scene3Levels.add(new LevelEntry(24, (Integer) appController.levelIds.get(23), new Point2D(14.026401f, 208f), starCounts[24]));
        scene3Levels.add(new LevelEntry(25, (Integer) appController.levelIds.get(24), new Point2D(78.0352f, 110f), starCounts[25]));
        scene3Levels.add(new LevelEntry(26, (Integer) appController.levelIds.get(25), new Point2D(189.96161f, 74f), starCounts[26]));
        scene3Levels.add(new LevelEntry(27, (Integer) appController.levelIds.get(26), new Point2D(338.98322f, 200f), starCounts[27]));
        scene3Levels.add(new LevelEntry(28, (Integer) appController.levelIds.get(27), new Point2D(469.92f, 162f), starCounts[28]));
        scene3Levels.add(new LevelEntry(29, (Integer) appController.levelIds.get(28), new Point2D(469.06558f, 40f), starCounts[29]));
        scene3Levels.add(new LevelEntry(30, (Integer) appController.levelIds.get(29), new Point2D(575.0112f, 48f), starCounts[30]));

        scene4Levels = new ObjectList();
        scene4Levels.add(new LevelEntry(31, (Integer) appController.levelIds.get(30), new Point2D(14.9688f, 49.2f), starCounts[31]));
        scene4Levels.add(new LevelEntry(32, (Integer) appController.levelIds.get(31), new Point2D(138.996f, 60f), starCounts[32]));
        scene4Levels.add(new LevelEntry(33, (Integer) appController.levelIds.get(32), new Point2D(243f, 60f), starCounts[33]));
        scene4Levels.add(new LevelEntry(34, (Integer) appController.levelIds.get(33), new Point2D(324.9396f, 65f), starCounts[34]));
        scene4Levels.add(new LevelEntry(35, (Integer) appController.levelIds.get(34), new Point2D(449.06403f, 86f), starCounts[35]));
        scene4Levels.add(new LevelEntry(36, (Integer) appController.levelIds.get(35), new Point2D(377.136f, 138f), starCounts[36]));
        scene4Levels.add(new LevelEntry(37, (Integer) appController.levelIds.get(36), new Point2D(309.9708f, 172f), starCounts[37]));
        scene4Levels.add(new LevelEntry(38, (Integer) appController.levelIds.get(37), new Point2D(226.962f, 209.2f), starCounts[38]));
        scene4Levels.add(new LevelEntry(39, (Integer) appController.levelIds.get(38), new Point2D(196.9272f, 280f), starCounts[39]));
        scene4Levels.add(new LevelEntry(40, (Integer) appController.levelIds.get(39), new Point2D(305.9856f, 310f), starCounts[40]));
        scene4Levels.add(new LevelEntry(41, (Integer) appController.levelIds.get(40), new Point2D(538.974f, 306f), starCounts[41]));
        scene4Levels.add(new LevelEntry(42, (Integer) appController.levelIds.get(41), new Point2D(595.9332f, 248f), starCounts[42]));
        scene4Levels.add(new LevelEntry(43, (Integer) appController.levelIds.get(42), new Point2D(805.98236f, 240f), starCounts[43]));
        scene4Levels.add(new LevelEntry(44, (Integer) appController.levelIds.get(43), new Point2D(947.9916f, 260f), starCounts[44]));

        scene5Levels = new ObjectList();
        scene5Levels.add(new LevelEntry(45, (Integer) appController.levelIds.get(44), new Point2D(66.346f, 316f), starCounts[45]));
        scene5Levels.add(new LevelEntry(46, (Integer) appController.levelIds.get(45), new Point2D(181.9776f, 324f), starCounts[46]));
        scene5Levels.add(new LevelEntry(47, (Integer) appController.levelIds.get(46), new Point2D(298.9632f, 326.8f), starCounts[47]));
        scene5Levels.add(new LevelEntry(48, (Integer) appController.levelIds.get(47), new Point2D(429.0149f, 324f), starCounts[48]));
        scene5Levels.add(new LevelEntry(49, (Integer) appController.levelIds.get(48), new Point2D(558.9989f, 324f), starCounts[49]));
        scene5Levels.add(new LevelEntry(50, (Integer) appController.levelIds.get(49), new Point2D(593.729f, 276f), starCounts[50]));
        scene5Levels.add(new LevelEntry(51, (Integer) appController.levelIds.get(50), new Point2D(531.9866f, 182f), starCounts[51]));
        scene5Levels.add(new LevelEntry(52, (Integer) appController.levelIds.get(51), new Point2D(486.9661f, 108f), starCounts[52]));
        scene5Levels.add(new LevelEntry(53, (Integer) appController.levelIds.get(52), new Point2D(420.01083f, 37.2f), starCounts[53]));
        scene5Levels.add(new LevelEntry(54, (Integer) appController.levelIds.get(53), new Point2D(565.295f, 62f), starCounts[54]));

        scene6Levels = new ObjectList();
        scene6Levels.add(new LevelEntry(55, (Integer) appController.levelIds.get(54), new Point2D(56.814f, 52f), starCounts[55]));
        scene6Levels.add(new LevelEntry(56, (Integer) appController.levelIds.get(55), new Point2D(182.696f, 52f), starCounts[56]));
        scene6Levels.add(new LevelEntry(57, (Integer) appController.levelIds.get(56), new Point2D(325.845f, 60f), starCounts[57]));
        scene6Levels.add(new LevelEntry(58, (Integer) appController.levelIds.get(57), new Point2D(446.9925f, 100f), starCounts[58]));
        scene6Levels.add(new LevelEntry(59, (Integer) appController.levelIds.get(58), new Point2D(431.675f, 216f), starCounts[59]));
        scene6Levels.add(new LevelEntry(60, (Integer) appController.levelIds.get(59), new Point2D(330.0225f, 316f), starCounts[60]));

        // adjust positions to center
        centerLevels(scene1Levels);
        centerLevels(scene2Levels);
        centerLevels(scene3Levels);
        centerLevels(scene4Levels);
        centerLevels(scene5Levels);
        centerLevels(scene6Levels);

        // auto-scroll logic
        LevelEntry firstSceneLevelVector = findCurrentLevel(scene1Levels);

        if (firstSceneLevelVector != null) {
            Debug.log(" firstSceneLevelVector ");
            isAutoScrolling = true;
            // Assigns the scene's Point2D itself rather than a copy, so the stop test in update
            // sees the scene move.
            targetScenePosition = scene1Position;
            // For level 1 after centring, targetOffset is 2.9955.
            targetOffset = firstSceneLevelVector.position.x;
        } else {
            LevelEntry secondSceneLevelVector = findCurrentLevel(scene2Levels);
            if (secondSceneLevelVector != null) {
                Debug.log(" secondSceneLevelVector ");
                isAutoScrolling = true;
                targetScenePosition = scene2Position;
                targetOffset = secondSceneLevelVector.position.x;
            } else {
                LevelEntry thirdSceneLevelVector = findCurrentLevel(scene3Levels);
                if (thirdSceneLevelVector != null) {
                    Debug.log(" thirdSceneLevelVector ");
                    isAutoScrolling = true;
                    targetScenePosition = scene3Position;
                    targetOffset = thirdSceneLevelVector.position.x;
                } else {
                    LevelEntry fourthSceneLevelVector = findCurrentLevel(scene4Levels);
                    if (fourthSceneLevelVector != null) {
                        Debug.log(" fourthSceneLevelVector ");
                        isAutoScrolling = true;
                        targetScenePosition = scene4Position;
                        targetOffset = fourthSceneLevelVector.position.x;
                    } else {
                        LevelEntry fifthSceneLevelVector = findCurrentLevel(scene5Levels);
                        if (fifthSceneLevelVector != null) {
                            Debug.log(" fifthSceneLevelVector ");
                            isAutoScrolling = true;
                            targetScenePosition = scene5Position;
                            targetOffset = fifthSceneLevelVector.position.x;
                        } else {
                            LevelEntry sixthSceneLevelVector = findCurrentLevel(scene6Levels);
                            if (sixthSceneLevelVector != null) {
                                Debug.log(" sixthSceneLevelVector ");
                                isAutoScrolling = true;
                                targetScenePosition = scene6Position;
                                targetOffset = sixthSceneLevelVector.position.x;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan that returns the first entry whose number equals appController.unlockedLevels,
     * or null when the list has none, including when the list is empty.
     */
    private static LevelEntry findCurrentLevel(ObjectList levels) {
        for (int i = 0; i < levels.items.size(); i++) {
            LevelEntry entry = (LevelEntry) levels.get(i);
            if (entry.levelNumber == appController.unlockedLevels) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Builds the stars per level from six preference strings, one digit per level, keyed by the
     * first and last level of each block of ten.
     */
    private int[] loadStarCounts() {
        int[] counts = new int[levelCount + 1];
        String currentStarCountValue;

        // A missing first key is treated as a first run and seeds all six blocks with ten zero
        // digits, so every level starts at 0 stars; the other keys are not checked here.
        if (Prefs.get("starData_"+1+"_"+10) == null)
        {
            currentStarCountValue = "0000000000";
            Prefs.set("starData_"+1+"_"+10, currentStarCountValue);
            Prefs.set("starData_"+11+"_"+20, currentStarCountValue);
            Prefs.set("starData_"+21+"_"+30, currentStarCountValue);
            Prefs.set("starData_"+31+"_"+40, currentStarCountValue);
            Prefs.set("starData_"+41+"_"+50, currentStarCountValue);
            Prefs.set("starData_"+51+"_"+60, currentStarCountValue);
        }
        // Running count of digits read so far, so each string continues where the previous one
        // ended; every string must have ten digits for level n to land in counts[n].
        int levelCounter = 0;

        currentStarCountValue = Prefs.get("starData_"+1+"_"+10);

        for(int i = 0; i < currentStarCountValue.length() ; i++){
            // Example: "2310000000" gives counts[1] = 2, counts[2] = 3 and counts[3] = 1; a
            // non-digit character makes parseInt throw.
            counts[i+1] = Integer.parseInt("" + currentStarCountValue.charAt(i));
            levelCounter = levelCounter + 1;
        }

        currentStarCountValue =  Prefs.get("starData_"+11+"_"+20);

        for(int i = 0; i < currentStarCountValue.length() ; i++){
            // With levelCounter at 10 after the first block, digit i here goes to counts[11 + i];
            // for example, i = 3 lands in counts[14].
            counts[levelCounter+1] = Integer.parseInt("" + currentStarCountValue.charAt(i));
            levelCounter = levelCounter + 1;
        }

        currentStarCountValue =  Prefs.get("starData_"+21+"_"+30);

        for(int i = 0; i < currentStarCountValue.length() ; i++){
            counts[levelCounter+1] = Integer.parseInt("" + currentStarCountValue.charAt(i));
            levelCounter = levelCounter + 1;
        }

        currentStarCountValue =  Prefs.get("starData_"+31+"_"+40);

        for(int i = 0; i < currentStarCountValue.length() ; i++){
            counts[levelCounter+1] = Integer.parseInt("" + currentStarCountValue.charAt(i));
            levelCounter = levelCounter + 1;
        }

        currentStarCountValue =  Prefs.get("starData_"+41+"_"+50);

        for(int i = 0; i < currentStarCountValue.length() ; i++){
            counts[levelCounter+1] = Integer.parseInt("" + currentStarCountValue.charAt(i));
            levelCounter = levelCounter + 1;
        }

        currentStarCountValue =  Prefs.get("starData_"+51+"_"+60);

        for(int i = 0; i < currentStarCountValue.length() ; i++){
            counts[levelCounter+1] = Integer.parseInt("" + currentStarCountValue.charAt(i));
            levelCounter = levelCounter + 1;
        }
        return counts;
    }

    /**
     * Subtracts half the block size from each entry's point in place, so calling it twice on the
     * same list would shift the markers twice.
     */
    private void centerLevels(ObjectList levels) {
        for (int i = 0; i < levels.items.size(); i++) {
            LevelEntry entry = (LevelEntry) levels.get(i);
            entry.position.x = entry.position.x - (blockWidth / 2);
            entry.position.y = entry.position.y - (blockHeight / 2);
        }
    }

    /**
     * Frees scene 1's background through ImageUnloader and nulls the field; render then skips the
     * scene until update loads the background again.
     */
    private void unloadScene1(){
        Debug.log("----- UnLoad  1");
        ImageUnloader.unload(background1);
        background1 = null;

    }

    private void unloadScene2(){
        Debug.log("----- UnLoad  2");
        ImageUnloader.unload(background2);
        background2 = null;
    }

    private void unloadScene3(){
        Debug.log("----- UnLoad  3");
        ImageUnloader.unload(background3);
        background3 = null;
        Debug.log("sceneThreeBitmap : " + background3);
    }

    private void unloadScene4(){
        Debug.log("----- UnLoad  4");
        ImageUnloader.unload(background4);
        background4 = null;
    }

    private void unloadScene5(){
        Debug.log("----- UnLoad  5");
        ImageUnloader.unload(background5);
        background5 = null;
    }

    private void unloadScene6(){
        Debug.log("----- UnLoad  6");
        ImageUnloader.unload(background6);
        background6 = null;
    }
    
    /**
     * Runs once per frame. It turns a drag into a decaying fling, applies auto-scroll, moves and
     * clamps the strip, re-chains the other scenes, then loads or frees the backgrounds, so the
     * load checks use this frame's positions.
     */
    @Override
    public final void update()
    {
        // Logic for drag based scroll
        float length = Math.abs(lastTouchPoint.x - dragPoint.x);

        // A fling needs an active press and drag, with both x values nonzero. The drag must be
        // longer than 5% of the screen width and differ from the last fling's length by more than
        // that, so holding still after a fling does not restart it every frame.
        if (lastTouchPoint.x != 0 && dragPoint.x != 0 && (length > ((GameManager.screenWidth * 5) / 100)) && Math.abs(flingLength - length) > ((GameManager.screenWidth * 5) / 100)) {
            flingLength = length;
            if (lastTouchPoint.x > dragPoint.x) {
                // Speed is 10% of the drag length, signed with the finger: moving left gives a
                // negative speed that shifts the scenes left. On an 800-wide screen, a 200 px
                // leftward drag clears the 40 px threshold and gives -20.
                scrollSpeed = -(length * 10) / 100;
                scrollDirection = -1;
            } else {
                scrollSpeed = (length * 10) / 100;
                scrollDirection = 1;
            }
        }
        // A fling decays by 0.5 per frame until it reaches zero; for example, -20 stops after 40
        // frames. With direction 0, as the buttons leave it, the speed stays constant.
        if (scrollDirection == -1) {
            scrollSpeed += 0.5f;
            if (scrollSpeed >= 0) {
                resetScroll();
            }
        } else if (scrollDirection == 1) {
            scrollSpeed -= 0.5f;
            if (scrollSpeed <= 0) {
                resetScroll();
            }
        }

        // Logic for auto scroll
        if (isAutoScrolling) {
            // Moves scene 1 through ArrayUtil.moveTowards toward the target scene's x. Because the
            // target is the same Point2D as a scene position, its x also changes as the strip
            // moves.
            scene1Position.x = ArrayUtil.moveTowards(scene1Position.x, targetScenePosition.x, -0.006f);
            // Stops once the target level's screen x, the scene's x plus targetOffset, is left of
            // the middle of the screen.
            if ((targetScenePosition.x + targetOffset) < GameManager.screenWidth / 2) {
                isAutoScrolling = false;
            }
        }

        //updating scene1 position
        scene1Position.x += scrollSpeed;
        // Clamping also resets the scroll, so a fling or a held button stops at either end instead
        // of pushing against the limit.
        if (scene1Position.x >= scrollMax) {
            scene1Position.x = scrollMax;
            resetScroll();
        } else if (scene1Position.x <= scrollMin) {
            scene1Position.x = scrollMin;
            resetScroll();
        }

        // The other scenes are re-chained to scene 1 every frame, so only scene1Position.x ever
        // needs scrolling or clamping.
        scene2Position.x = scene1Position.x + scene1Width;
        scene3Position.x = scene2Position.x + scene2Width;
        scene4Position.x = scene3Position.x + scene3Width;
        scene5Position.x = scene4Position.x + scene4Width;
        scene6Position.x = scene5Position.x + scene5Width;

        //LOAD UNLOAD
        if (scene1Position.x + scene1Width + margin < 0){
            // Scene 1 is tested only against the left side because its x never exceeds scrollMax,
            // which is 0, so it can never lie right of the screen.
            if(background1 !=null){
                unloadScene1();
            }
        }else if (background1  == null) {
            Debug.log(" Load  1");
            background1 = new Bitmap("images/selectMode/backgrounds/scene1.png");
        }

        // A scene is freed once its right edge is more than margin past the left edge of the
        // screen, or its left edge more than margin past the right edge; otherwise it is loaded.
        // Example: with a screen 800 wide and margin 120, scene 2 at x 950 is freed because 950 -
        // 120 > 800.
        if((scene2Position.x + scene2Width + margin < 0) || (scene2Position.x - margin > GameManager.screenWidth)){
            if(background2 != null){
                unloadScene2();
            }
        }else if (background2 == null) {
            Debug.log(" Load  2");
            background2 = new Bitmap("images/selectMode/backgrounds/scene2.png");
        }

        if((scene3Position.x + scene3Width + margin < 0) || (scene3Position.x - margin > GameManager.screenWidth)){
            if(background3 != null){
                unloadScene3();
            }
        }else if (background3 == null) {
            Debug.log(" Load  3");
            background3 = new Bitmap("images/selectMode/backgrounds/scene3.png");
        }

        if((scene4Position.x + scene4Width + margin < 0) || (scene4Position.x - margin > GameManager.screenWidth)){
            if(background4 != null){
                unloadScene4();
            }
        }else if (background4 == null) {
            Debug.log(" Load  4");
            background4 = new Bitmap("images/selectMode/backgrounds/scene4.png");
        }

        if((scene5Position.x + scene5Width + margin < 0) || (scene5Position.x - margin > GameManager.screenWidth)){
            if(background5 != null){
                unloadScene5();
            }
        }else if (background5 == null) {
            Debug.log(" Load  5");
            background5 = new Bitmap("images/selectMode/backgrounds/scene5.png");
        }

        if((scene6Position.x + scene6Width + margin < 0) || (scene6Position.x - margin > GameManager.screenWidth)){
            if(background6 != null){
                unloadScene6();
            }
        }else if (background6 == null) {
            Debug.log(" Load  6");
            background6 = new Bitmap("images/selectMode/backgrounds/scene6.png");
        }
    }

    /**
     * Stops both a fling and a button scroll.
     */
    private void resetScroll() {
        scrollSpeed = 0.0f;
        scrollDirection = 0;
    }

    /**
     * Draws each loaded scene with its level markers, then the three buttons last so they appear
     * over the scenes.
     */
    @Override
    public final void render(PolygonSpriteBatch g)
    {
        if (background1 != null  ) {
            Bitmap.draw(g, background1, scene1Position.x, scene1Position.y);
            drawLevels(scene1Levels, g, scene1Position);
        }

        if (background2 != null  ) {
            Bitmap.draw(g, background2, scene2Position.x, scene2Position.y);
            drawLevels(scene2Levels, g, scene2Position);
        }

        if (background3 != null  ) {
            Bitmap.draw(g, background3, scene3Position.x, scene3Position.y);
            drawLevels(scene3Levels, g, scene3Position);
        }

        if (background4 != null  ) {
            Bitmap.draw(g, background4, scene4Position.x, scene4Position.y);
            drawLevels(scene4Levels, g, scene4Position);
        }

        if (background5 != null ){
            Bitmap.draw(g, background5, scene5Position.x, scene5Position.y);
            drawLevels(scene5Levels, g, scene5Position);
        }
        if (background6  != null ) {
            Bitmap.draw(g, background6, scene6Position.x, scene6Position.y);
            drawLevels(scene6Levels, g, scene6Position);
        }

        Bitmap.draw(g, backButtonImage, backButtonPosition.x, backButtonPosition.y);
        Bitmap.draw(g, nextButtonImage, nextButtonPosition.x, nextButtonPosition.y);
        Bitmap.draw(g, exitButtonImage, exitButtonPosition.x, exitButtonPosition.y);
    }

    // Draws the level blocks of one scene
    private void drawLevels(ObjectList levels, PolygonSpriteBatch g, Point2D sceneOffset)
    {
        for (int i = 0; i < levels.items.size(); i++)
        {
            LevelEntry entry = (LevelEntry) levels.get(i);

            // The block image is drawn left of the entry's x by 10% of its width and above its y
            // by half its height, so it sits around the hit box rather than at its corner.
            float drawX = sceneOffset.x + entry.position.x - (woodenBlockImage.width()*10)/100;
            float drawY = sceneOffset.y + entry.position.y - woodenBlockImage.height()/2;
            // if level is locked
            if (entry.levelNumber > appController.unlockedLevels)
            {
                // A locked level shows only the lock image, centred vertically on the block's
                // midpoint and offset left by 60% of the lock width; no block, stars or number are
                // drawn.
                Bitmap.draw(g, lockImage, sceneOffset.x + entry.position.x+woodenBlockImage.width()/2 - (lockImage.width()*60)/100,
                        sceneOffset.y + entry.position.y+woodenBlockImage.height()/2-lockImage.height()/2);
            } else {
                Bitmap.draw(g, woodenBlockImage, drawX, drawY);
                // Draw obtained and lost stars
                if (entry.stars == 0) {
                    // The three star slots sit left of, at, and right of the block's horizontal
                    // middle, 15% down its height, and entry.stars chooses how many slots from the
                    // left use the obtained image. The slot offsets use starObtainedImage's width
                    // for both images, and a value outside 0 to 3 draws no stars.
                    Bitmap.draw(g, starLoseImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() * 1.75f),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starLoseImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() / 2),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starLoseImage,
                            drawX + (woodenBlockImage.width() / 2) + ((starObtainedImage.width() * 75) / 100),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                } else if (entry.stars == 1) {
                    Bitmap.draw(g, starObtainedImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() * 1.75f),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starLoseImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() / 2),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starLoseImage,
                            drawX + (woodenBlockImage.width() / 2) + ((starObtainedImage.width() * 75) / 100),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                } else if (entry.stars == 2) {
                    Bitmap.draw(g, starObtainedImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() * 1.75f),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starObtainedImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() / 2),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starLoseImage,
                            drawX + (woodenBlockImage.width() / 2) + ((starObtainedImage.width() * 75) / 100),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                } else if (entry.stars == 3) {
                    Bitmap.draw(g, starObtainedImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() * 1.75f),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starObtainedImage,
                            drawX + (woodenBlockImage.width() / 2) - (starObtainedImage.width() / 2),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                    Bitmap.draw(g, starObtainedImage,
                            drawX + (woodenBlockImage.width() / 2) + ((starObtainedImage.width() * 75) / 100),
                            drawY + ((woodenBlockImage.height() * 15) / 100));
                }
                // The level number is centred under the block, drawn at 105% of the block height
                // below drawY.
                AppController.font.drawText("" + entry.levelNumber, g,
                        drawX + (woodenBlockImage.width() / 2) - (AppController.font.getTextWidth("" + entry.levelNumber) / 2),
                        drawY + (woodenBlockImage.height() * 105) / 100);
            }
        }
    }

    @Override
    public final void renderOverlay(PolygonSpriteBatch g)
    {
    }

    @Override
    public final void onKeyDown(int keyCode)
    {
    }

    /**
     * Anchors the press and reacts to the back and next buttons on touch-down, so button scrolling
     * starts as soon as they are pressed.
     */
    @Override
    public final void onTouchDown(int pointer, int tX, int tY)
    {
        isDragging = false;

        lastTouchPoint.x = tX;
        lastTouchPoint.y = tY;

        if (tX > backButtonPosition.x && tX < backButtonPosition.x + backButtonImage.width() && tY > backButtonPosition.y && tY < backButtonPosition.y + backButtonImage.height()){
            appController.playClick();
            // Back pushes the scenes right at 5 px per frame. scrollDirection stays 0, so update
            // keeps this speed without decay until a release on the button, another press, or a
            // scroll limit stops it.
            scrollSpeed = 5.0f;
        } else if (tX > nextButtonPosition.x && tX < nextButtonPosition.x + nextButtonImage.width() && tY > nextButtonPosition.y && tY < nextButtonPosition.y + nextButtonImage.height()) {
            appController.playClick();
            scrollSpeed = -5.0f;
        } else if (scrollSpeed != 0.0f) {
            // A press anywhere else halts a running fling.
            resetScroll();
        }
        // Any touch, including one on a button, ends auto-scroll.
        if (isAutoScrolling)
        {
            isAutoScrolling = false;
        }
    }

    @Override
    public final void onTouchDrag(int pointer, int tX, int tY)
    {
        // Updates dragPoint, which update reads for its fling check.
        isDragging = true;
        dragPoint.x = tX;
        dragPoint.y = tY;

        dragDistance = Math.abs(dragPoint.x - lastTouchPoint.x);

        // When the distance from the anchor shrinks, the finger has turned back, so the anchor
        // moves to the current point and the speed is zeroed; the next fling is then measured from
        // the turning point. Example: anchor at 400, drag to 300 then 320, distance falls from 100
        // to 80, and the anchor becomes 320.
        if (dragDistance < previousDragDistance)
        {
            lastTouchPoint.x = tX;
            lastTouchPoint.y = tY;
            scrollSpeed = 0.0f;
        }
        previousDragDistance = dragDistance;

    }

    @Override
    public final void onTouchUp(int pointer, int tX, int tY)
    {
        // Handles the exit button, ends a back or next scroll, or treats a short press as a tap on
        // a level.
        isDragging = false;

        if(tX > exitButtonPosition.x && tX < exitButtonPosition.x + exitButtonImage.width() && tY > exitButtonPosition.y && tY < exitButtonPosition.y + exitButtonImage.height())
        {
            appController.playClick();
            // Goes to screen 601, the same destination as onBackPressed.
            appController.goTo(601);
        } else if(tX > backButtonPosition.x && tX < backButtonPosition.x + backButtonImage.width() && tY > backButtonPosition.y && tY < backButtonPosition.y + backButtonImage.height()) {
           // Releasing back or next stops their constant scroll; scrollDirection is already 0.
           scrollSpeed = 0.0f;
        } else if(tX > nextButtonPosition.x && tX < nextButtonPosition.x + nextButtonImage.width() && tY > nextButtonPosition.y && tY < nextButtonPosition.y + nextButtonImage.height()){
            scrollSpeed = 0.0f;
        } else if(tX >= lastTouchPoint.x - blockWidth / 2 && tX <= lastTouchPoint.x + blockWidth / 2 && tY >= lastTouchPoint.y - blockHeight / 2 && tY <= lastTouchPoint.y + blockHeight / 2){
            //logic for touch event
            if (tX > scene1Position.x && tX < scene1Position.x + scene1Width) {
                // Reached only when the release lies within half a block, 25 px, of the press on
                // both axes, so a drag is not taken as a tap. The scene whose span holds tX,
                // tested with strict bounds, gets the hit test.
                Debug.log(" Screen 1");
                checkLevelTap(tX, tY, scene1Levels, scene1Position);
            } else if (tX > scene2Position.x && tX <scene2Position.x+ scene2Width) {
                Debug.log(" Screen 2");
                checkLevelTap(tX, tY, scene2Levels, scene2Position);
            }else if(tX > scene3Position.x && tX <scene3Position.x+ scene3Width) {
                Debug.log(" Screen 3");
                checkLevelTap(tX, tY, scene3Levels, scene3Position);
            }else if(tX > scene4Position.x && tX <scene4Position.x+ scene4Width) {
                Debug.log(" Screen 4");
                checkLevelTap(tX, tY, scene4Levels, scene4Position);
            }else if(tX > scene5Position.x && tX <scene5Position.x+ scene5Width) {
                Debug.log(" Screen 5");
                checkLevelTap(tX, tY, scene5Levels, scene5Position);
            }else if(tX > scene6Position.x && tX <scene6Position.x+ scene6Width) {
                Debug.log(" Screen 6");
                checkLevelTap(tX, tY, scene6Levels, scene6Position);
            }
        }
        if (dragPoint != null)
        {
            // Zeroing these x values marks that no touch is active; update's fling test needs them
            // nonzero, so no new fling starts before the next press and drag.
            dragPoint.x = 0;
            lastTouchPoint.x = 0;
        }
    }

    /**
     * Hit-tests the tap in scene-local coordinates against each entry's box, from its corner to
     * the corner plus blockWidth and blockHeight, with the edges excluded.
     */
    private void checkLevelTap(int tX, int tY, ObjectList levels, Point2D sceneOffset)
    {
        for (int i = 0; i < levels.items.size(); i++)
        {
            LevelEntry entry = (LevelEntry) levels.get(i);
            if (tX- sceneOffset.x > entry.position.x && tX - sceneOffset.x < entry.position.x + blockWidth && tY - sceneOffset.y > entry.position.y && tY - sceneOffset.y < entry.position.y + blockHeight)
            {
                appController.playClick(); // play click sound on touch tap for level selection
                // The click plays for locked levels too, but only unlocked ones go on to change
                // screens.
                if (entry.levelNumber <= appController.unlockedLevels)
                {
                    Debug.log("Mode : " + entry.mode);
                    Debug.log("Level : " + entry.levelNumber);

                    // Sets the entry's mode and number on Game before switching screens.
                    Game.mode = entry.mode;
                    Game.levelNumber = entry.levelNumber;

                    // A few level numbers set LevelConfig.currentLevelId and go to screen 607;
                    // every other unlocked level goes to screen 602.
                    switch(entry.levelNumber){
                        case 1:
                            LevelConfig.currentLevelId = 101;
                            appController.goTo(607);
                            break;
                        case 6:
                            LevelConfig.currentLevelId = 104;
                            appController.goTo(607);
                            break;
                        case 9:
                            LevelConfig.currentLevelId = 102;
                            appController.goTo(607);
                            break;
                        case 14:
                            LevelConfig.currentLevelId = 105;
                            appController.goTo(607);
                            break;
                        case 17:
                            LevelConfig.currentLevelId = 103;
                            appController.goTo(607);
                            break;
                        case 22:
                            LevelConfig.currentLevelId = 106;
                            appController.goTo(607);
                            break;
                        case 59:
                            LevelConfig.currentLevelId = 109;
                            appController.goTo(607);
                            break;
                        default:
                            appController.goTo(602);
                            break;
                    }
                    levels.remove(entry);
                    i--;  // compensate for the removed entry
                }
            }
        }
    }


    @Override
    public final void onBackPressed()
    {
        // Same exit as the exit button: a click sound, then screen 601.
        appController.playClick();
        appController.goTo(601);
    }

    @Override
    public final void onKeyUp(int keyCode)
    {
    }

    @Override
    public final void onPause()
    {
        // Pausing and resuming are forwarded to SceneManager.
        SceneManager.pause();
    }

    @Override
    public final void onResume()
    {
        SceneManager.resume();
    }

    @Override
    public final void dispose()
    {
        // Pairs with RandomUtil.init in the constructor.
        RandomUtil.release();
        // Frees the backgrounds and shared images and nulls the fields. update, render and the
        // touch handlers dereference these fields, so none of them may run after dispose.
        this.unloadScene1();
        this.unloadScene2();
        this.unloadScene3();
        this.unloadScene4();
        this.unloadScene5();
        this.unloadScene6();

        lastTouchPoint = null;
        dragPoint = null;
        backButtonPosition = null;
        nextButtonPosition = null;
        exitButtonPosition = null;
        targetScenePosition = null;
        scene1Levels = null;
        scene2Levels = null;
        scene3Levels = null;
        scene4Levels = null;
        scene5Levels = null;
        scene6Levels = null;

        ImageUnloader.unload(woodenBlockImage);
        woodenBlockImage = null;
        ImageUnloader.unload(starObtainedImage);
        starObtainedImage = null;
        ImageUnloader.unload(starLoseImage);
        starLoseImage = null;
        ImageUnloader.unload(backButtonImage);
        backButtonImage = null;
        ImageUnloader.unload(nextButtonImage);
        nextButtonImage = null;
        ImageUnloader.unload(exitButtonImage);
        exitButtonImage = null;
        ImageUnloader.unload(lockImage);
        lockImage = null;

        scene6Position = null;
        scene5Position = null;
        scene4Position = null;
        scene3Position = null;
        scene2Position = null;
        scene1Position = null;

    }

}
