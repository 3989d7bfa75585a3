package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.GameManager;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.ObjectList;

/**
 * The terrain: columns of tiles in screen coordinates, laid down from the shown layout as they
 * come into view and dropped once they have left on the left.
 */
public final class TileMap {
    public static final int TILE_SIZE = 32;
    // Rows below the screen's 15 are there for when the camera lifts the ground.
    static final int ROWS = 20;

    // TileInstance[ROWS] a column, left to right, the last one ending at nextX
    ObjectList columns = new ObjectList();
    Level.Layout layout;
    int part;        // how many layouts had been shown when this one was taken up
    int column;      // the layout's next column to lay down
    float nextX;     // the screen x it goes to

    public void update(float speed) {
        float dy = Game.camera.speedY;
        nextX -= speed;
        for (int i = 0; i < columns.items.size(); i++) {
            TileInstance[] tiles = (TileInstance[]) columns.get(i);
            for (int r = 0; r < ROWS; r++) {
                if (tiles[r] != null) {
                    tiles[r].position.x -= speed;
                    tiles[r].position.y -= dy;
                }
            }
        }
        while (columns.items.size() > 0 && firstX() + TILE_SIZE < 0) {
            columns.removeFirst();
        }
        // A layout shown by id 48 goes on right after the last column laid down.
        if (Level.Layout.shownCount() != part) {
            part = Level.Layout.shownCount();
            layout = Level.Layout.shown();
            column = 0;
        }
        while (layout != null && column < layout.width && nextX < GameManager.screenWidth + TILE_SIZE * 2) {
            TileInstance[] tiles = new TileInstance[ROWS];
            int top = layout.groundTop[column];
            // a gap has no tiles; ground goes from its top row down
            for (int r = top < 0 ? ROWS : top; r < ROWS; r++) {
                tiles[r] = new TileInstance();
                tiles[r].tileId = r == top ? Game.level.backgroundStart : Game.level.backgroundEnd;
                tiles[r].position.x = nextX;
                tiles[r].position.y = r * TILE_SIZE - Game.camera.y;
            }
            columns.add(tiles);
            column++;
            nextX += TILE_SIZE;
        }
    }

    private float firstX() {
        return nextX - columns.items.size() * TILE_SIZE;
    }

    public void draw(PolygonSpriteBatch g, int w, int h) {
        for (int i = 0; i < columns.items.size(); i++) {
            TileInstance[] tiles = (TileInstance[]) columns.get(i);
            for (int r = 0; r < ROWS; r++) {
                TileInstance t = tiles[r];
                if (t != null && t.position.x < w && t.position.y < h && t.position.y > -TILE_SIZE) {
                    Bitmap.draw(g, Assets.tileImages[t.tileId], t.position.x, t.position.y);
                }
            }
        }
    }

    /** The tile under a screen point, or null. */
    public TileInstance tileAt(float x, float y) {
        int c = (int) Math.floor((x - firstX()) / TILE_SIZE);
        if (c < 0 || c >= columns.items.size()) return null;
        TileInstance[] tiles = (TileInstance[]) columns.get(c);
        for (int r = 0; r < ROWS; r++) {
            if (tiles[r] != null && y >= tiles[r].position.y && y < tiles[r].position.y + TILE_SIZE) return tiles[r];
        }
        return null;
    }
}
