package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.SharedState;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.FileUtil;
import com.taltavik.platform.ObjectList;
import com.taltavik.platform.Prefs;

/**
 * The run's state beside the world: scroll speed, the shown layout's flags, spawning of its
 * entities, completion and failure, and the HUD.
 */
public final class Level {
    public float scrollSpeed;
    public int backgroundVariant;
    public boolean playerBehind, backLayerBehind, reversed;
    public int spawnedCount, backgroundStart, backgroundEnd;
    public int hurtCount;
    public Point2D progressBarPos, distanceTextPos;

    Layout layout;   // the layout whose entities are being spawned
    int part;        // the terrain's part it belongs to
    int column;      // its next column to spawn
    float scrolled;  // scroll not yet counted in stepCounter
    int stars;

    public Level() {
        Anims.maxScrollSpeed = SharedState.baseSpeed / 60f;
        backgroundStart = Assets.jungleBgIndices[12];
        backgroundEnd = Assets.jungleBgIndices[17];
        progressBarPos = new Point2D(GameManager.screenWidth * 30 / 100, GameManager.screenHeight * 4 / 100);
        distanceTextPos = new Point2D(GameManager.screenWidth * 75 / 100, GameManager.screenHeight * 3 / 100);
        Layout shown = Layout.shown();
        if (shown != null) {
            setFlags(shown);
            backgroundVariant = shown.variant;
        }
    }

    private void setFlags(Layout l) {
        playerBehind = l.playerBehind;
        backLayerBehind = l.backLayerBehind;
        reversed = l.reversed;
    }

    /**
     * Spawns the entities of each column the terrain has laid down, at that column's screen x and
     * at their row shifted by the camera; completes the level once the last layout's end is within
     * half a screen of the player.
     */
    public void updateSpawning() {
        if (!(Game.instance.scene instanceof MapScene)) return;
        MapScene map = (MapScene) Game.instance.scene;
        scrolled += scrollSpeed;
        map.stepCounter += (int) scrolled;
        scrolled -= (int) scrolled;
        TileMap t = Game.terrain;
        if (t.part != part) {
            part = t.part;
            layout = t.layout;
            column = 0;
            if (layout != null) setFlags(layout);
        }
        while (layout != null && column < t.column) {
            int x = (int) (t.nextX - (t.column - column) * TileMap.TILE_SIZE);
            int[][] entities = layout.entities;
            for (int i = 0; i < entities.length; i++) {
                if (entities[i][1] != column) continue;
                EntitySpawner.spawn(entities[i][0], x, (int) (entities[i][2] * TileMap.TILE_SIZE - Game.camera.y));
                spawnedCount++;
                // 80 restarted the level, or 48 showed the next layout: this one is done.
                if (Game.level != this || Layout.shownCount() != part) return;
            }
            column++;
        }
        if (Game.gameState == 203 && layout != null && map.index >= map.sequence.items.size() - 1
                && t.column >= layout.width && t.nextX < Game.player.center.x + GameManager.screenWidth / 2) {
            completeLevel();
        }
    }

    /** Stars by times hurt, kept at their best; unlocks the next level. */
    public void completeLevel() {
        if (Game.gameState == 204) return;
        Game.gameState = 204;
        stars = hurtCount == 0 ? 3 : hurtCount == 1 ? 2 : 1;
        int n = Game.levelNumber;
        int first = (n - 1) / 10 * 10 + 1;
        String key = "starData_" + first + "_" + (first + 9);
        String data = Prefs.get(key);
        int i = (n - 1) % 10;
        if (data.charAt(i) - '0' < stars) {
            Prefs.set(key, data.substring(0, i) + stars + data.substring(i + 1));
        }
        String unlocked = Prefs.get("unLockedLevels");
        int next = Math.min(n + 1, 60);
        if (Integer.parseInt(unlocked) < next) {
            Prefs.set("unLockedLevels", String.valueOf(next));
        }
    }

    public void failLevel() {
        if (Game.gameState != 204) Game.gameState = 206;
    }

    public TileInstance tileAt(float x, float y) {
        return Game.terrain.tileAt(x, y);
    }

    public void drawStatus(PolygonSpriteBatch g) {
        int seconds = Game.instance.timer / 60;
        AppController.font.drawText("Level " + Game.levelNumber + "   " + seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60, g, 10, 10);
    }

    /** A marker along the progress bar (drawn 40% of the screen wide) for the share done. */
    public void drawProgress(PolygonSpriteBatch g) {
        float x = progressBarPos.x + share() * GameManager.screenWidth * 40 / 100;
        Bitmap.draw(g, (int) x - 3, (int) progressBarPos.y - 4, 6, Assets.progressBar.height() + 8, 255, 220, 0);
    }

    /** The river's run time elapsed (the river is the one stage that draws the progress). */
    private float share() {
        RiverBackground river = (RiverBackground) Game.instance.scene;
        return (float) Math.min(1.0, river.elapsedFrames * 16 / river.durationMillis);
    }

    public void drawControls(PolygonSpriteBatch g) {
        if (Game.gameState == 202) {
            drawCentred(g, "Tap or swipe to start", 0);
            drawCentred(g, Game.instance.scene instanceof RiverBackground ? "Left button: duck   Right button: jump"
                    : "Tap right: jump   Tap left: attack   Swipe down: slide", 2);
        } else if (Game.gameState == 204) {
            drawCentred(g, "Level complete!   " + stars + (stars == 1 ? " star" : " stars"), 0);
            drawCentred(g, "Tap to go on", 2);
        } else if (Game.gameState == 206) {
            drawCentred(g, "Level failed", 0);
            drawCentred(g, "Tap to try again", 2);
        }
    }

    private static void drawCentred(PolygonSpriteBatch g, String text, int line) {
        AppController.font.drawText(text, g, (GameManager.screenWidth - AppController.font.getTextWidth(text)) / 2,
                GameManager.screenHeight * 35 / 100 + line * AppController.font.lineHeight);
    }

    /**
     * A layout file (levels/&lt;name&gt;.txt): an optional "flags" line (playerBehind,
     * backLayerBehind, reversed, variant=N), "ground &lt;fromCol&gt; &lt;toCol&gt; &lt;topRow&gt;" lines
     * (the ground fills from its top row down; the lowest top row wins where two overlap) and
     * "&lt;id&gt; &lt;col&gt; &lt;row&gt;" entity lines. '#' starts a comment line.
     */
    static final class Layout {
        boolean playerBehind, backLayerBehind, reversed;
        int variant;
        int width;          // columns
        int[] groundTop;    // a column's top ground row, -1 for a gap
        int[][] entities;   // {id, col, row} in file order

        static Layout load(String name) {
            Layout l = new Layout();
            ObjectList ground = new ObjectList(), entities = new ObjectList();
            try {
                String[] lines = FileUtil.readString("levels/" + name + ".txt").split("\n");
                for (int i = 0; i < lines.length; i++) {
                    String[] w = lines[i].trim().split("\\s+");
                    if (w[0].length() == 0 || w[0].startsWith("#")) continue;
                    if (w[0].equals("flags")) {
                        for (int j = 1; j < w.length; j++) {
                            if (w[j].equals("playerBehind")) l.playerBehind = true;
                            else if (w[j].equals("backLayerBehind")) l.backLayerBehind = true;
                            else if (w[j].equals("reversed")) l.reversed = true;
                            else if (w[j].startsWith("variant=")) l.variant = Integer.parseInt(w[j].substring(8));
                        }
                    } else if (w[0].equals("ground")) {
                        ground.add(new int[]{Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])});
                        l.width = Math.max(l.width, Integer.parseInt(w[2]) + 1);
                    } else {
                        entities.add(new int[]{Integer.parseInt(w[0]), Integer.parseInt(w[1]), Integer.parseInt(w[2])});
                        l.width = Math.max(l.width, Integer.parseInt(w[1]) + 1);
                    }
                }
            } catch (Exception e) {
                Debug.log("Level->layout " + name, e);
            }
            l.groundTop = new int[l.width];
            java.util.Arrays.fill(l.groundTop, -1);
            for (int i = 0; i < ground.items.size(); i++) {
                int[] g = (int[]) ground.get(i);
                for (int c = g[0]; c <= g[1]; c++) {
                    l.groundTop[c] = l.groundTop[c] < 0 ? g[2] : Math.min(l.groundTop[c], g[2]);
                }
            }
            l.entities = (int[][]) entities.items.toArray(new int[0][]);
            return l;
        }

        /** How many layouts the MapScene has shown, 0 on other stages. */
        static int shownCount() {
            return Game.instance != null && Game.instance.scene instanceof MapScene ? ((MapScene) Game.instance.scene).shown.items.size() : 0;
        }

        /** The MapScene's current layout, or null. */
        static Layout shown() {
            int n = shownCount();
            return n == 0 ? null : load((String) ((MapScene) Game.instance.scene).shown.get(n - 1));
        }
    }
}
