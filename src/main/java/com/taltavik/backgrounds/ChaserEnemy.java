package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.RandomUtil;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;

/**
 * Chaser enemy: waits, flies towards the player, locks onto a point on the player
 * and then flies off towards the left of the screen.
 * Sequence: Idle → Approach → Track → Return.
 */
public class ChaserEnemy extends Entity {

    /* ──────────────────── STATES ───────────────────────────────────── */
    final int stateIdle     = 101;
    final int stateApproach = 102;
    final int stateTrack    = 103;
    final int stateReturn   = 104;

    /**
     * Holds one of the four state constants. placeAt sets it to stateIdle.
     */
    int state;                        // current state

    /* ──────────────────── POSITION / SPEED ─────────────────────────── */
    Point2D   target;                 // lock-on point
    float     chaseSpeed;             // speed while approaching / tracking
    float     lockDistance;           // distance to the player at which the target is locked
    float     approachDistance;       // distance to the player at which the chase starts
    float     returnSpeed;            // speed while returning


    /* ──────────────────── INIT / REGISTER ──────────────────────────── */
    public ChaserEnemy() {
        // Example: a screen 800 wide gives 800*65/100 = 520, so chasing starts once the enemy is
        // within 520 horizontally of the player.
        approachDistance  = (GameManager.screenWidth * 65)/100;     // start chasing within 65% of the screen width
        // Example: a screen 800 wide gives 160. Must stay below approachDistance, or Approach
        // would lock on the same frame it starts.
        lockDistance    = (GameManager.screenWidth * 20)/100;     // lock the target within 20% of the screen width

        center   = new Point2D();
        animation = new FrameAnimation(this);
        animation.addFramesFromSprites(Assets.chaserFrames, 150);

        shrinkX   = 0;
        shrinkY   = 0;
        hitBox    = new Rect();
        typeId    = 54;
    }


    /** Place enemy inside map-editor grid */
    public final void placeAt(float x,float y) {
        // x and y are a tile's corner; adding half a tile puts the centre in the middle of that
        // tile.
        center.x = TileMap.TILE_SIZE / 2 + x;
        center.y = TileMap.TILE_SIZE / 2 + y;
        // Random start frame, so enemies placed side by side do not animate in step.
        animation.frameIndex   = RandomUtil.nextInt(animation.frames[0].length);
        state    = stateIdle;
    }

    /* ──────────────────── MAIN LOOP ───────────────────────────────── */
    @Override
    public final void update(float dt) {

        // scroll-world + vertical map motion
        if (state != stateApproach && state != stateTrack)
            center.x -= Game.level.scrollSpeed;
        // Camera motion applies in every state. The world scroll above is skipped in Approach and
        // Track, so only the steering step moves the enemy sideways there.
        center.y -= Game.camera.speedY;
        // Recomputed every frame. It is 130% of the scroll speed, or 130% of chaserBaseSpeed while
        // the world stands still. Example: a scroll speed of 10 gives 13 per frame.
        chaseSpeed = (Game.level.scrollSpeed==0) ? (Anims.chaserBaseSpeed * 130.0f) / 100.0f : (Game.level.scrollSpeed * 130) / 100;
        // Return speed is chaserBaseSpeed when the world is stopped and half of it while it
        // scrolls.
        returnSpeed= (Game.level.scrollSpeed==0) ? (Anims.chaserBaseSpeed * 100.0f) / 100.0f : (Anims.chaserBaseSpeed) / 2.0f;

        // Movement runs before the transition checks, so a state entered this frame first moves on
        // the next update.
        switch (state) {
            case stateApproach : {

                // The camera offset is added to both points and cancels in the difference; only
                // the direction is used.
                Vector2D enemyPos =new Vector2D(Game.camera.x + center.x, Game.camera.y + center.y); //Enemy center
                Vector2D playerPos =new Vector2D(Game.camera.x + Game.player.center.x, Game.camera.y + Game.player.center.y); //Player center
                Vector2D dir      = Vector2D.subtract(playerPos, enemyPos);  //direction vector from enemy to player
                float    dist     = dir.length();
                // The zero guard avoids dividing by zero when the points coincide; the step is
                // then zero.
                if (dist != 0) { dir.x /= dist; dir.y /= dist; }
                Vector2D move     = Vector2D.scale(chaseSpeed,  dir);
                // The casts truncate toward zero, so a component such as -0.7 moves nothing.
                center.x+=(int)move.x;                       //add to enemy position
                center.y+=(int)move.y;                       //add to enemy position

            } break;
            case stateReturn : {

                Vector2D enemyPos   = new Vector2D(Game.camera.x + center.x,
                        Game.camera.y + center.y);
                // The aim point is 30% of a screen width left of the camera origin, at its top
                // edge, so the enemy leaves off the left side.
                Vector2D aimPos  = new Vector2D(
                        Game.camera.x - (GameManager.screenWidth * 30) / 100,
                        Game.camera.y );
                Vector2D dir        = Vector2D.subtract(aimPos, enemyPos);
                float    dist       = dir.length();
                if (dist != 0) {
                    dir.x /= dist;
                    dir.y /= dist;
                }
                Vector2D move       = Vector2D.scale(returnSpeed, dir);
                center.x += (int)move.x;
                center.y += (int)move.y;
            } break;
            case stateTrack  : {

                /* lock old target until we hit it */
                Vector2D enemyPos =new Vector2D(Game.camera.x + center.x, Game.camera.y + center.y); //Enemy center
                Vector2D targetPos =new Vector2D(Game.camera.x + target.x, Game.camera.y + target.y); //Locked target
                Vector2D dir      = Vector2D.subtract(targetPos, enemyPos);  //direction vector from enemy to target
                float    dist     = dir.length();
                if (dist != 0) { dir.x /= dist; dir.y /= dist; }
                Vector2D move     = Vector2D.scale(chaseSpeed,  dir);
                center.x+=(int)move.x;                       //add to enemy position
                center.y+=(int)move.y;                       //add to enemy position

                // Either test ends tracking. The x test also ends it when chaseSpeed-sized steps
                // jump past the target without ever coming within 10.
                if (center.x - animation.getCurrentWidth() < Game.player.hitBox.minX || dist<10) {
                    state = stateReturn;            // reached lock => go away
                }
            } break;
        }


        /* ── state transitions based on proximity ── */
        switch (state) {

            case stateIdle            : {
                // Only the horizontal gap counts. A negative gap (enemy already left of the
                // player) also starts the chase.
                if (center.x - Game.player.center.x <= approachDistance) {
                    state = stateApproach;
                }
            } break;

            case stateApproach         : {
                if (center.x - Game.player.center.x <= lockDistance) {
                    // The target is fixed once: player x, and 20% down the hit box. Example: minY
                    // 100 and height 50 give y 110. Later player movement is ignored.
                    target = new Point2D(Game.player.center.x, Game.player.hitBox.minY+Game.player.hitBox.getHeight()*20/100); // lock player pos
                    state = stateTrack;
                }
            } break;
        }

        // update animation + bounds
        animation.updateFrame();
        hitBox.setAroundEntity(this, shrinkX, shrinkY);
    }

    /* ──────────────────── DRAW ────────────────────────────────────── */
    @Override
    public final void draw(PolygonSpriteBatch pg) {
        Bitmap.draw(pg,
                animation.frames[animation.currentAnimation][animation.frameIndex],
                center.x - animation.getCurrentWidth() / 2,
                center.y - animation.getCurrentHeight() / 2);
    }

    /* ──────────────────── COLLISION ───────────────────────────────── */
    @Override
    public final boolean collidesWith(Entity ob) {
        // Kills only an entity of typeId 0, only while the player is grounded and only outside
        // level 702. Contact never reports a collision.
        if (ob.typeId == 0 && Game.player.isGrounded() && Game.levelId != 702) {
            Game.player.die();       // lethal
        }
        return false;
    }

    /* ──────────────────── UTIL ────────────────────────────────────── */
    @Override public final void handleKey(int k)                     { /* none */ }
    @Override public final void handleMessage(int id, String param)  { /* none */ }

}
