/*
 * Builds and runs a static map object whose typeId decides everything about it. setup snaps the
 * spawn point to the tile centre, loads the frames, picks the hit box shrink, builds the hit box
 * and then lowers center.y so the sprite sits on its spawn tile. Each frame, update scrolls the
 * object with the world and camera, advances the animation and rebuilds the hit box; kinds 15, 7
 * and 60 rebuild it from the width and height stored in setup. draw adds chains above kinds 33 and
 * 37, and collidesWith applies each kind's contact effect to the player. Kind 37 also takes two
 * Gate objects from the pool, adds them to the scene and sets them triggered on contact.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.game.Entity;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.game.Scene;

/**
 * Static map object. typeId selects its frames, default hit box shrink, vertical placement,
 * bounds and contact behaviour. Kind 37 also spawns two gates.
 */
public class MapObject extends Entity {



    /* ──────────────────── INIT / REGISTER ──────────────────────────── */
    public MapObject() {
        // Only the centre is created here; setup creates the animation and hit box, so setup must
        // run before update, draw or collidesWith touch them.
        center   = new Point2D();
    }

    /**
     * Order inside setup matters: frames are loaded first, the shrink values are then chosen, the
     * hit box is built from them, and vertical placement last reads the frame or hit box height.
     */
    public final void setup(int x,int y,int kind) {
        typeId = kind;
        /* world position  – snap to tile centre */
        center.x = TileMap.TILE_SIZE / 2 + x;
        center.y = TileMap.TILE_SIZE / 2 + y;
        // A new FrameAnimation is made on every call, so running setup again on a reused object
        // never keeps the previous kind's frames.
        animation =new FrameAnimation(this);
        /* animation / frame wiring */
        if (typeId == 7) {
            animation.addFrames(Assets.sprite7, 200);

        }else   if (typeId == 8) {
            animation.addFrames(Assets.sprite8, 200);

        }else  if (typeId == 15) {
            // Kind 15 gets two frame sets; collidesWith moves it to set 1 through resetToBottom,
            // and since its branch requires currentAnimation != 1 it reacts only once.
            animation.addFrames(Assets.sprite15a, 200);
            animation.addFrames(Assets.sprite15b, 500);

        }else   if (typeId == 37) {


            // spawnY is one tile below the spawn row. With TILE_SIZE 100 the left gate is placed
            // at (x + 20, y) and the right gate at (x + 78, y + 150).
            final int spawnY = y + TileMap.TILE_SIZE;

            animation.addFrames(Assets.sprite37, 600);
            // The gates come from the shared pool and are added to Scene.objects, so the scene
            // updates them on their own; the references are kept only for collidesWith.
            leftGate=(Gate) Game.instance.pool.obtain(Gate.class);
            leftGate.init(x + (20*TileMap.TILE_SIZE) / 100, spawnY -TileMap.TILE_SIZE, 201, 201,  (10*GameManager.screenWidth) / 100);
            Scene.objects.add(leftGate);
            rightGate=(Gate) Game.instance.pool.obtain(Gate.class);
            rightGate.init(x +(78*TileMap.TILE_SIZE) / 100, spawnY + TileMap.TILE_SIZE/2, 203, 202,  (20*GameManager.screenWidth) / 100);
            Scene.objects.add(rightGate);

            Debug.log("TileMap.TILE_SIZE : " + TileMap.TILE_SIZE);

        } else   if (typeId == 12) {
            // Kinds 12, 61 and 62 build frame set 0 and frame set 1 each from a single bitmap, the
            // first and second entries of their sprite array; contact later switches them to set
            // 1.
            Bitmap[] frogs = new Bitmap[]{Assets.sprite12[0].bitmap};
            animation.addFramesFromSprites(frogs, 500);
            Bitmap[] frog_jumping = new Bitmap[]{Assets.sprite12[1].bitmap};
            animation.addFramesFromSprites(frog_jumping, 500);

        } else   if (typeId == 61) {
            Bitmap[] frogs = new Bitmap[]{Assets.sprite61[0].bitmap};
            animation.addFramesFromSprites(frogs, 500);
            Bitmap[] frog_jumping = new Bitmap[]{Assets.sprite61[1].bitmap};
            animation.addFramesFromSprites(frog_jumping, 500);

        } else   if (typeId == 62) {
            Bitmap[] frogs = new Bitmap[]{Assets.sprite62[0].bitmap };
            animation.addFramesFromSprites(frogs, 500);
            Bitmap[] frog_jumping = new Bitmap[]{ Assets.sprite62[1].bitmap};
            animation.addFramesFromSprites(frog_jumping, 500);

        }else  {

            // Every remaining kind gets one frame set chosen by this chain; a kind not listed
            // reaches the final null.
            animation.addFrames((typeId==1)?Assets.sprite1:
                    (typeId==2)?Assets.sprite2:
                    (typeId==3)?Assets.sprite3:
                    (typeId==4)?Assets.sprite4:
                    (typeId==5)?Assets.sprite5:
                    (typeId==6)?Assets.sprite6:
                    (typeId==9)?Assets.sprite9:
                    (typeId==10)?Assets.sprite10:
                    (typeId==11)?Assets.sprite11:
                    (typeId==13)?Assets.sprite13:
                    (typeId==14)?Assets.sprite14:
                    (typeId==33)?Assets.sprite33:
                    (typeId==46) ? Assets.sprite46:
                    (typeId==47) ? Assets.sprite47:
                    (typeId==51) ? Assets.sprite51:
                    (typeId==52) ? Assets.sprite52:
                    (typeId==53) ? Assets.sprite53:
                    (typeId==55) ? Assets.sprite55:
                    (typeId==56) ? Assets.sprite56:
                    (typeId==57) ? Assets.sprite57:
                    (typeId==58) ? Assets.sprite58:
                    (typeId==59) ? Assets.sprite59:
                    (typeId==60) ? Assets.sprite60:
                    (typeId==63) ? Assets.sprite63:
                    (typeId==64) ? Assets.sprite64:
                    (typeId==65) ? Assets.sprite65:
                    null, 1000);



        }



        /* ──────── DEFAULT HIT BOX shrinkX & shrinkY ──────── */
        if      (typeId == 11) { shrinkX = 50;   shrinkY = 10;   }
        else if (typeId == 2)  { shrinkX = 20;   shrinkY = 0;    }
        else if (typeId == 4)  { shrinkX = 20;   shrinkY = 0;    }
        else if (typeId == 5)  { shrinkX = 20;   shrinkY = 0;    }
        else if (typeId == 9)  { shrinkX = 50;   shrinkY = 10;   }
        else if (typeId == 12) { shrinkX = 30;   shrinkY = 10;   }
        else if (typeId == 13) { shrinkX = 20;   shrinkY = 10;   }
        else if (typeId == 8)  { shrinkX = 80;   shrinkY = 0;    }
        else if (typeId == 7)  { shrinkX = 50;   shrinkY = 0;    }
        else if (typeId != 15) {   // type 15 keeps its current shrinkX and shrinkY
            // Reached for kinds other than 15 and the nine above; unlisted kinds get 0 and 0. Kind
            // 15 assigns nothing, so it keeps its shrinkX and shrinkY: 0 on a new object, the
            // previous kind's values if setup runs again.
            if      (typeId == 37) { shrinkX = 10;   shrinkY = 30;   }
            else if (typeId == 3)  { shrinkX = 30;   shrinkY = 30;   }
            else if (typeId == 10) { shrinkX = 10;   shrinkY = 5;    }
            else if (typeId == 14) { shrinkX = 20;   shrinkY = 15;   }
            else if (typeId == 46) { shrinkX = 35;   shrinkY = 18;   }
            else if (typeId == 47) { shrinkX = 25;   shrinkY = 15;   }
            else if (typeId == 58) { shrinkX = 30;   shrinkY = 40;   }
            else if (typeId == 55) { shrinkX = 20;   shrinkY = 10;   }
            else if (typeId == 57) { shrinkX = 10;   shrinkY = 0;    }
            else if (typeId == 51) { shrinkX = 40;   shrinkY = 30;   }
            else if (typeId == 52) { shrinkX = 40;   shrinkY = 30;   }
            else if (typeId == 53) { shrinkX = 40;   shrinkY = 30;   }
            else if (typeId == 56) { shrinkX = 40;   shrinkY = 30;   }
            else if (typeId == 59) { shrinkX = 25;   shrinkY = 20;   }
            else if (typeId == 63) { shrinkX = 10;   shrinkY = 0;    }
            else if (typeId == 64) { shrinkX = 20;   shrinkY = 8;    }
            else if (typeId == 65) { shrinkX = 20;   shrinkY = 0;    }
            else if (typeId == 62) { shrinkX = 20;   shrinkY = 20;   }
            else  { shrinkX = 0; shrinkY = 0; }
        }

        /* hit box built from shrinkX and shrinkY */
        hitBox    = new Rect(this, shrinkX, shrinkY);

        /* ──────── VERTICAL ALIGN on the spawn tile ──────── */
        if (typeId == 15) {
            /* ① remember local size */
            width =animation.getCurrentWidth();
            // width and height are cached because updateBoundsCenter rebuilds the hit box from
            // them every frame. The next step puts the centre 45% of the frame height above the
            // tile's bottom edge: TILE_SIZE 100 and height 80 give center.y = y + 64.
            height=animation.getCurrentHeight();

            /* ② place the sprite on the spawn tile */
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*45)/100);

            /* ③ refresh bounds after move */
            updateBoundsCenter();


        } else  if (typeId == 7) {
            /* ① remember local size */
            width =animation.getCurrentWidth();
            // Same caching for updateBoundsNarrow; here the centre sits 48% of the frame height
            // above the tile's bottom edge.
            height=animation.getCurrentHeight();

            /* ② place the sprite on the spawn tile */
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*48)/100);

            /* ③ refresh bounds after move */
            updateBoundsNarrow();


        } else  if (typeId == 60) {
            /* ① remember local size */
            width =animation.getCurrentWidth();
            // Same caching for updateBoundsShifted; the centre sits 30% of the frame height above
            // the tile's bottom edge.
            height=animation.getCurrentHeight();

            /* ② place the sprite on the spawn tile */
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*30)/100);

            /* ③ refresh bounds after move */
            updateBoundsShifted();


        } else  if (typeId == 33) {
            // Kind 33 uses the shrunk hit box height instead of the frame height; only the box's
            // height is read, so it does not matter that the box was built before center.y moved.
            center.y =y+  TileMap.TILE_SIZE -  hitBox.getHeight()/2;

        } else  if (typeId == 3) {
            // The centre is raised 40% of the frame height above the tile's bottom edge, so a
            // little more than half the sprite's lower part overlaps the row below.
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*40)/100);

        } else  if (typeId == 46) {
            // Kinds 46 and 9 measure the lift from the hit box height, which already reflects
            // their shrinkY.
            center.y =y+  TileMap.TILE_SIZE -  ((hitBox.getHeight()*40)/100);

        } else  if (typeId == 9) {
            center.y =y+  TileMap.TILE_SIZE -  ((hitBox.getHeight()*40)/100);

        } else  if (typeId == 58) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*40)/100);

        } else  if (typeId == 55 || typeId == 57) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*46)/100);

        } else  if (typeId == 51 || typeId == 52 || typeId == 53 ) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*43)/100);

        } else  if (typeId == 56 || typeId == 59  ) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*40)/100);

        } else  if (typeId == 63) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*40)/100);

        } else  if (typeId == 64) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*48)/100);

        } else  if (typeId == 65) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*40)/100);

        } else  if (typeId == 62) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*40)/100);

        } else  if (typeId == 47) {
            center.y =y+  TileMap.TILE_SIZE -  ((animation.getCurrentHeight()*40)/100);

        } else  if (typeId == 37) {
            // Kind 37 rests on the bottom of the row below its spawn row, the same row spawnY
            // points to: its centre is half the frame height above y + 2 * TILE_SIZE.
            center.y =y+  TileMap.TILE_SIZE * 2-  ((animation.getCurrentHeight()*50)/100);

        } else

        {
            // Default: the centre is half the frame height above the tile's bottom edge, so the
            // centred sprite's lower edge lands exactly on it. TILE_SIZE 100 and height 60 give
            // center.y = y + 70.
            center.y =y+  TileMap.TILE_SIZE -  animation.getCurrentHeight()/2;
        }
    }

    /**
     * Set only for kind 37; collidesWith reads them only in that kind's branch.
     */
    Gate leftGate,rightGate;


    /* custom width & height */
    float width;
    float height;
    /**
     * Covers the middle 60% of the width and only the lower half of the sprite. Width 100 and
     * height 80 give x from cx - 30 to cx + 30 and y from cy to cy + 40.
     */
    private void updateBoundsCenter(){
        hitBox.minX = center.x - width  * 30/100;
        hitBox.maxX = center.x + width  * 30/100;
        hitBox.minY = center.y - height * 0/100;
        hitBox.maxY = center.y + height * 50/100;
    }
    /**
     * Half the sprite width, from 2% of the height above the centre down to the sprite's lower
     * edge.
     */
    private void updateBoundsNarrow(){
        hitBox.minX = center.x - width  / 4;
        hitBox.maxX = center.x + width  / 4;
        hitBox.minY = center.y - height * 2/100;
        hitBox.maxY = center.y + height / 2;
    }

    /**
     * Lopsided box: 45% of the width left of the centre but only 10% to the right, over the full
     * height. Width 100 gives cx - 45 to cx + 10.
     */
    private void updateBoundsShifted(){
        hitBox.minX = center.x - width  * 45/100;
        hitBox.maxX = center.x + width  * 10/100;
        hitBox.minY = center.y - height * 50/100;
        hitBox.maxY = center.y + height * 50/100;
    }


    @Override
    public final void update(float dt) {

        // Both moves are applied per frame, so the object stays fixed in the scrolling world.
        center.y -= Game.camera.speedY;
        center.x -= Game.level.scrollSpeed;

        // The frame advances first, then the bounds are rebuilt around the new centre.
        animation.updateFrame();

        /* refresh bounds; types 15, 7 and 60 use the custom width/height */
        if (typeId == 15) { updateBoundsCenter(); }
        else
        if (typeId == 7) { updateBoundsNarrow(); }
        else
        if (typeId == 60) { updateBoundsShifted(); }
        else

        {
            // Every kind other than 15, 7 and 60 rebuilds its box from the shrinkX and shrinkY
            // chosen in setup.
            hitBox.setAroundEntity(this, shrinkX, shrinkY);
        }

    }

    /* ──────────────────── DRAW ────────────────────────────────────── */
    @Override
    public final void draw(PolygonSpriteBatch pg) {

        // The current frame is drawn centred on center, with the centre cast to int.
        Bitmap.draw(pg,
                animation.frames[animation.currentAnimation][animation.frameIndex],
                (int)center.x - animation.getCurrentWidth() / 2,
                (int)center.y - animation.getCurrentHeight() / 2);
        // Kind 33 hangs from two chains placed 30% of the hit box width left and right of the
        // centre. Each chain has a top piece with links stacked above it.
        if (typeId == 33) {

            float xPos=center.x - hitBox.getWidth()*30/100;
            // The top piece spans from yPos down to center.y plus 28% of the frame height, so its
            // lower edge sits on the sprite.
            float yPos=center.y - Assets.chainTop33.height() +(animation.getCurrentHeight()*28/100);

            Bitmap.draw(pg,
                    Assets.chainTop33,
                    xPos - Assets.chainTop33.width()/2,
                    yPos);

            /* number of chain links needed to reach the top of the screen */
            float temp=yPos;
            // This counts the link heights that fit between yPos and the screen top, plus one, so
            // the last link passes above 0. With yPos 250 and link height 100, temp goes 150, 50,
            // -50, giving 3 links drawn at 150, 50 and -50. A yPos below 0 draws no links.
            int chainCount=0;
            while (temp>=0){
                temp-=Assets.chainLink33.height();
                chainCount+=1;
            }
            for(int i=1;i<=chainCount;i++){
                Bitmap.draw(pg,
                        Assets.chainLink33,
                        xPos - Assets.chainLink33.width()/2,
                        yPos-Assets.chainLink33.height()*i);
            }





            // yPos2 equals yPos, so the right chain reuses chainCount.
            float xPos2=center.x + hitBox.getWidth()*30/100;
            float yPos2=center.y - Assets.chainTop33.height() +(animation.getCurrentHeight()*28/100);

            Bitmap.draw(pg,
                    Assets.chainTop33,
                    xPos2 - Assets.chainTop33.width()/2,
                    yPos2);

            for(int i=1;i<=chainCount;i++){
                Bitmap.draw(pg,
                        Assets.chainLink33,
                        xPos2 - Assets.chainLink33.width()/2,
                        yPos2-Assets.chainLink33.height()*i);
            }



        } else if (typeId == 37){

            // Kind 37 gets one chain, 10% of the frame width right of the centre, starting at the
            // sprite's top edge and made of links only, with no top piece.
            float xPos=center.x + animation.getCurrentWidth()*10/100;
            float yPos=center.y - (animation.getCurrentHeight()*50/100);

            /* number of chain links needed to reach the top of the screen */
            float temp2=yPos;
            int chainCount2=0;
            while (temp2>=0){
                temp2-=Assets.chainLink37.height();
                chainCount2+=1;
            }
            for(int i=1;i<=chainCount2;i++){
                Bitmap.draw(pg,
                        Assets.chainLink37,
                        xPos - Assets.chainLink37.width()/2,
                        yPos-Assets.chainLink37.height()*i);
            }

        }
    }

    /* ──────────────────── COLLISION ───────────────────────────────── */
    @Override
    public final boolean collidesWith(Entity ob) {


        // An invulnerable player suppresses every contact effect, including the gate trigger and
        // the kind 1 pickup.
        if (Game.player.invulnerable)
            return false;

        else if (typeId == 15 && animation.currentAnimation!=1){
            // Kind 15 acts once, unless the player is in the death animation. It plays the bounce
            // sound, switches to set 1 while keeping its bottom edge, shifts right half a tile,
            // then under inverted gravity reverses the player, otherwise flips a negative vertical
            // velocity to positive, and zeroes hitCooldown.
            if (Game.player.animation.currentAnimation != Anims.ANIM_DEATH) {
                Sounds.play(Anims.SFX_BOUNCE);
                resetToBottom(this);
                center.x +=(TileMap.TILE_SIZE / 2);
                if (Player.invertedGravity) {
                    ((Player) ob).reverseDirection();
                } else {
                    if (ob.velocity.y < 0) {
                        ob.velocity.y = Math.abs(ob.velocity.y);
                    }
                }
                ((Player) ob).hitCooldown = 0;
            }

        }else if (typeId == 8 || typeId == 7 ){
            // Kinds 8 and 7 act only on typeId 0 with a nonzero hitCooldown that is neither hurt
            // nor dying. Zeroing hitCooldown at the end blocks repeats until it becomes nonzero
            // again. Under inverted gravity the player is reversed only while grounded.
            if (ob.typeId == 0) {
                if (((Player) ob).hitCooldown != 0) {
                    if (ob.animation.currentAnimation != Anims.ANIM_HURT) {
                        if (Game.player.animation.currentAnimation != Anims.ANIM_DEATH) {


                            if (!Player.invertedGravity) {
                                ob.velocity.y = Math.abs(ob.velocity.y);

                            } else {
                                if (Game.player.isGrounded()) {
                                    ((Player) ob).reverseDirection();


                                }
                            }


                            ((Player) ob).hitCooldown = 0;
                        }
                    }
                }
            }

        }else if (typeId == 37) {
            // Each gate is flagged on every contact until its own animation reaches 1.
            if (leftGate.animation.currentAnimation != 1) {
                leftGate.triggered = true;
            }
            if (rightGate.animation.currentAnimation != 1) {
                rightGate.triggered = true;
            }

        } else if (typeId == 12 && animation.currentAnimation!=1){
            // Kind 12 springs like kind 15 but shifts a whole tile and leaves the player's motion
            // alone.
            resetToBottom(this);
            center.x +=TileMap.TILE_SIZE;
            Sounds.play(Anims.SFX_BOUNCE);


        } else if (typeId == 60) {


                // A grounded, living player slides: velocity and animation are reset before
                // setAction, so the slide starts from a clean state.
                if (!Game.player.isAirborne() && Game.player.animation.currentAnimation != Anims.ANIM_DEATH) {
                    Sounds.play(Anims.slideSound);
                    Debug.log("sliping ::: ");
                    Player.resetVelocity();
                    Player.resetAnimation();
                    Game.player.setAction(Anims.slideAnim,1);
                }


        } else if (typeId == 61 && animation.currentAnimation!=1){
            // These steps repeat resetToBottom without the horizontal shift. A maxY of 500 and a
            // new box height of 60 give center.y = 470.
            float bottomY=hitBox.maxY;
            animation.setCurrentAnimation(1, false, 1);
            hitBox.setAroundEntity(this, shrinkX, shrinkY);
            center.y = bottomY - hitBox.getHeight()/2;


        } else if (typeId == 62 && animation.currentAnimation!=1){
            float bottomY=hitBox.maxY;
            animation.setCurrentAnimation(1, false, 1);
            hitBox.setAroundEntity(this, shrinkX, shrinkY);
            center.y = bottomY - hitBox.getHeight()/2;
            Sounds.play(Anims.SFX_BOUNCE);


        }else if (typeId == 1) {

                // Kind 1 works whenever the player is not dying. A grounded player is made to jump
                // off, stunTimer is cleared and the pickup sound plays.
                if (Game.player.animation.currentAnimation != Anims.ANIM_DEATH) {

                    if (((Player) ob).isGrounded()) {
                        ((Player) ob).jumpOff();
                    }



                    ((Player) ob).stunTimer =0;

                    Sounds.play(Anims.SFX_PICKUP);

                    // Only this branch returns true; every other contact falls through to false.
                    return true;

                }

        }

        return false;
    }



    /** Switch a sprite to animation 1 while keeping the bottom edge of its hit box in place. */
    private static void resetToBottom(Entity sprite) {
        /* ① remember the bottom edge */
        float bottomY=sprite.hitBox.maxY;

        /* ② change animation and refresh the hit box */
        sprite.animation.setCurrentAnimation(1, false, 1);
        // The box must be rebuilt for the new frame before its height is read, or the centre would
        // be placed from the old height.
        sprite.hitBox.setAroundEntity(sprite, sprite.shrinkX, sprite.shrinkY);

        /* ③ snap back onto the remembered edge */
        sprite.center.y = bottomY - sprite.hitBox.getHeight() / 2;
    }


    /* ──────────────────── UTIL ────────────────────────────────────── */
    @Override public final void handleKey(int k)                     { /* none */ }
    /**
     * Keys and messages have no effect on map objects.
     */
    @Override public final void handleMessage(int i, String s)       { /* none */ }
}
