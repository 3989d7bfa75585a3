/*
 * Runs a timed river level over four parallax layers and an animated water strip. In game state
 * 203, update counts frames against the level duration at 16 ms each, and every 313 frames it
 * spawns a random floater, log or flock of birds into the shared Scene lists. Once the time is
 * spent it stops spawning and completes the level when no objects are left. Rendering draws the
 * scene, the remaining time and the duck and jump buttons, and it also runs a countdown that fails
 * the level while the player stays left of the camera. Touch and swipe input drive the Hero's
 * duck, jump and hold state.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.AudioTrack;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.RandomUtil;
import com.taltavik.game.AnimationBase;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Scene;
import com.taltavik.game.ScrollLayer;

public final class RiverBackground extends BaseObject {
    /**
     * These positions are fixed fractions of the screen height, evaluated once when the class
     * loads, so they follow whatever screenHeight holds at that moment.
     */
    public static float riverTopY=(GameManager.screenHeight*72/100);
    public static float riverMidY=(GameManager.screenHeight*82/100);
    public static float upperLaneY=(GameManager.screenHeight*80/100);
    public static float lowerLaneY=(GameManager.screenHeight*89/100);
    public static float upperBirdY=(GameManager.screenHeight*74/100);
    public static float lowerBirdY=(GameManager.screenHeight*88/100);
    /**
     * Counts update frames since the last spawn attempt; a spawn fires once it passes 312 and then
     * drops back to 0.
     */
    int spawnTimer;
    boolean duckPressed;
    boolean jumpPressed;
    /**
     * Pointer ids recorded at touch-down, so a touch-up clears only the button that the same
     * finger pressed.
     */
    int duckPointer;
    int jumpPointer;
    /**
     * flashTimer, flashFrame and countdownTimer drive the fell-behind warning in render and go
     * back to 0 as soon as the player is level with or right of the camera.
     */
    int flashTimer=0;
    int flashFrame=0;
    int countdownTimer=0;
    AnimationBase waterAnimation;
    Point2D waterAnimPos;
    Point2D duckButtonPos;
    Point2D jumpButtonPos;
    Point2D labelPos;
    /**
     * Frames elapsed in state 203, compared with durationMillis at 16 ms per frame; for example,
     * 60000 ms lasts 3750 frames.
     */
    int elapsedFrames;
    double durationMillis;

    /**
     * Trees sit at 63% of the screen height, the water at 72% and the bank at 90%. Both buttons
     * are centred at 85% of the height plus half a button height; the jump button's x mirrors the
     * duck button's and uses the duck button's width too.
     */
    public RiverBackground(long millis){
        super.kind=705;
        Bitmap sunHills=new Bitmap("/images/backgrounds/river/riverBg1.png");
        Bitmap mountain=new Bitmap("/images/backgrounds/river/riverBg2.png");
        Bitmap trees=new Bitmap("/images/backgrounds/river/riverBg3.png");
        Bitmap bank=new Bitmap("/images/backgrounds/river/riverBg4.png");
        waterAnimation=new FrameAnimation(null);
        waterAnimation.addFramesFromSprites(Assets.waterFrames,400);
        super.layers=new ScrollLayer[4];

        layers[0] = new ScrollLayer(sunHills,0);
        layers[1] = new ScrollLayer(mountain,0);
        layers[2] = new ScrollLayer(trees,GameManager.screenHeight*63/100);
        waterAnimPos=new Point2D(0.0f,GameManager.screenHeight*72/100);
        layers[3] = new ScrollLayer(bank,GameManager.screenHeight*90/100);

        duckButtonPos=new Point2D(Assets.duckButton.width(),GameManager.screenHeight*85/100+Assets.duckButton.height()/2);
        jumpButtonPos=new Point2D(GameManager.screenWidth-Assets.duckButton.width(),GameManager.screenHeight*85/100+Assets.duckButton.height()/2);
        labelPos=new Point2D(GameManager.screenWidth*60/100,GameManager.screenHeight*3/100);
        track = new AudioTrack(100,"/audio/river/background/riverBg");
        elapsedFrames=0;
        durationMillis=millis;
    }

    /**
     * In state 202 scrollLayers(0) scrolls nothing, and in state 206 objects and decorations are
     * frozen rather than updated, but the water animation advances in every one of the three
     * handled states.
     */
    @Override
    public final void update(){
        if(Game.gameState==202){
            Game.player.update(0.0f);
            scrollLayers(0.0f);
            waterAnimation.updateFrame();
        }else if(Game.gameState==203){
            Game.player.update(0.0f);
            elapsedFrames++;
            // the run is over once the level duration has elapsed at 16 ms a frame
            if(elapsedFrames>durationMillis/16.0){
                Scene.updateObjects();
                Scene.updateDecorations();
                scrollLayers(Game.level.scrollSpeed);
                if(Scene.objects.items.size()<=0)
                {
                    Game.level.completeLevel();
                }
            }else{
                // A spawn happens on the 313th frame after spawnTimer is reset to 0, or on the
                // 314th after release sets it to -1.
                spawnTimer++;
                if(spawnTimer>312){
                    // Picks one of twelve branches: 0 spawns a floater, 1–6 spawn a log, and 7–11
                    // spawn a bird flock, so flocks take five of the twelve outcomes.
                    int choice=RandomUtil.nextInt(12);
                    if(choice==0){
                        Floater floater=(Floater)Game.instance.pool.obtain(Floater.class);
                        float spawnX=GameManager.screenWidth*3/2;
                        float spawnY=GameManager.screenHeight*39/100;
                        floater.center.x = spawnX + floater.image.width()/2;
                        floater.center.y = spawnY + floater.image.height()/2;
                        SpinningBlade ripple=(SpinningBlade)Game.instance.pool.obtain(SpinningBlade.class);
                        ripple.position.x = floater.center.x;
                        ripple.position.y = floater.center.y;
                        Scene.decorations.add(ripple);
                        // Both hit boxes are placed relative to the floater's centre: the first
                        // starts 23% of the image width left and 17% of its height up, and it
                        // measures 27% by 20%. The second starts 10% right and 38% down, and it
                        // measures 30% by 16%.
                        HitBox floaterHeadHitBox = new HitBox(1001,floater.center.x - floater.image.width()*23/100,floater.center.y - floater.image.height()*17/100, floater.image.width()*27/100, floater.image.height()*20/100);
                        Scene.objects.add(floaterHeadHitBox);
                        HitBox floaterTailHitBox = new HitBox(1002, floater.center.x + floater.image.width()*10/100, floater.center.y +floater.image.height()*38/100, floater.image.width()*30/100, floater.image.height()*16/100);
                        Scene.objects.add(floaterTailHitBox);
                        if (floater != null) {
                            Scene.objects.add(floater);
                        }
                    }else if(choice==1){
                        Log log=(Log)Game.instance.pool.obtain(Log.class);
                        log.spawn(GameManager.screenWidth*3/2, randomLaneY(), 0, 0, 0);
                        if (log != null) {
                            Scene.objects.add(log);
                        }
                    }else if(choice==2){
                        Log log=(Log)Game.instance.pool.obtain(Log.class);
                        log.spawn(GameManager.screenWidth*3/2, randomLaneY(), 1, 0, 0);
                        if (log != null) {
                            Scene.objects.add(log);
                        }
                    }else if(choice==3){
                        Log log=(Log)Game.instance.pool.obtain(Log.class);
                        log.spawn(GameManager.screenWidth*3/2, randomLaneY(), 2, 0, 0);
                        if (log != null) {
                            Scene.objects.add(log);
                        }
                    }else if(choice==4){
                        Log log=(Log)Game.instance.pool.obtain(Log.class);
                        log.spawn(GameManager.screenWidth*3/2, randomLaneY(), 3, 0, 0);
                        if (log != null) {
                            Scene.objects.add(log);
                        }
                    }else if(choice==5){
                        Log log=(Log)Game.instance.pool.obtain(Log.class);
                        randomLaneY();
                        // Unlike the other log variants, variant 4 sits on the bottom edge,
                        // lowered by half the height of obstacleImages[4], and gets the extra
                        // arguments 30 and 50.
                        log.spawn(GameManager.screenWidth*3/2, GameManager.screenHeight-Assets.obstacleImages[4].height()/2, 4, 30, 50);
                        if (log != null) {
                            Scene.objects.add(log);
                        }
                    }else if(choice==6){
                        Log log=(Log)Game.instance.pool.obtain(Log.class);
                        log.spawn(GameManager.screenWidth*3/2, randomLaneY(), 5, 0, 0);
                        if (log != null) {
                            Scene.objects.add(log);
                        }
                    }else if(choice==7||choice==8||choice==9||choice==10||choice==11){
                        // Each bird picks its own lane, so one flock can split across the upper
                        // and lower bird heights. spawnedCount grows once per bird, not once per
                        // flock.
                        int flockSize=RandomUtil.nextIntBetween(5,9);
                        for(int i=0;i<flockSize;i++){
                            Bird bird = (Bird) Game.instance.pool.obtain(Bird.class);
                            int lane=RandomUtil.nextInt(2);
                            int birdType;
                            float y;
                            if(lane==0) {
                                birdType =301;
                                y=upperBirdY;
                            }
                            else {
                                birdType =302;
                                y=lowerBirdY;
                            }
                            // Birds line up 48 pixels apart to the right of the spawn point; with
                            // a screen width of 800, a five-bird flock starts at x 1200, 1248,
                            // 1296, 1344 and 1392.
                            int x=(GameManager.screenWidth) * 3 / 2+i*48;
                            bird.birdType = birdType;
                            bird.setup(x, (int) y, 31);
                            Game.level.spawnedCount++;
                            if (bird != null) {
                                Scene.objects.add(bird);
                            }else{
                                break;
                            }
                        }
                    }
                    spawnTimer=0;
                }
                Scene.updateObjects();
                Scene.updateDecorations();
                scrollLayers(Game.level.scrollSpeed);
            }
            waterAnimation.updateFrame();
        }else if(Game.gameState==206){
            Game.player.update(0.0f);
            Scene.freezeObjects();
            Scene.freezeDecorations();
            waterAnimation.updateFrame();
        }
    }

    /**
     * Returns upperLaneY or lowerLaneY, whichever of the two RandomUtil.nextInt(2) selects.
     */
    private static float randomLaneY() {
        int val=RandomUtil.nextInt(2);
        float lane=0.0f;
        if(val==0){
            lane=upperLaneY;
        }else{
            lane=lowerLaneY;
        }
        return lane;
    }

    /**
     * The tree and bank layers move at the full speed while the two far layers move at 30% and
     * 50%; with speed 8 they shift 2.4, 4, 8 and 8.
     */
    private void scrollLayers(float gameSpeed) {
        layers[0].scroll(gameSpeed*30/100,0);
        layers[1].scroll(gameSpeed*50/100,0);
        layers[2].scroll(gameSpeed*100/100,0);
        layers[3].scroll(gameSpeed*100/100,0);
    }

    @Override
    public final void render(PolygonSpriteBatch g) {
        layers[0].draw(g);
        layers[1].draw(g);
        Scene.drawBackLayer(g);
        layers[2].draw(g);
        Bitmap.draw(g,waterAnimation.frames[waterAnimation.currentAnimation][waterAnimation.frameIndex],waterAnimPos.x,waterAnimPos.y);
        layers[3].draw(g);
        Scene.drawLowerLayer(g);
        Scene.drawObjects(g);
        Game.player.draw(g);
        Scene.drawFrontLayer(g);
        Scene.drawMiddleLayer(g);
        // Stretches the bar to 40% of the screen width; on an 800-wide screen with a 160-pixel bar
        // image, the scale is 320/160 = 2.0.
        float barScaleX= (GameManager.screenWidth*40/100)/ (float) Assets.progressBar.width();
        Bitmap.draw( g, Assets.progressBar, Game.level.progressBarPos.x, Game.level.progressBarPos.y, 0.0f, 0.0f, 0.0f,barScaleX,1.0f);
        ((Hero)Game.player).drawOverlay(g);
        Scene.drawTopLayer(g);
        Game.level.drawProgress(g);
        // Remaining time in seconds, truncated: with 60000 ms and 1000 frames elapsed it is (60000
        // − 16000)/1000 = 44, shown as "44m".
        int rem=(int)((durationMillis-elapsedFrames*16)/1000.0);
        AppController.font.drawText(rem+"m",g,Game.level.distanceTextPos.x,Game.level.distanceTextPos.y);
        // Each button is drawn centred on its stored position, and the pressed image replaces the
        // normal one while its flag is set.
        if(Game.gameState!=204){
            if(duckPressed) {
                Bitmap.draw(g,Assets.duckButtonPressed,duckButtonPos.x-Assets.duckButtonPressed.width()/2,duckButtonPos.y-Assets.duckButtonPressed.height()/2);
            }else{
                Bitmap.draw(g,Assets.duckButton,duckButtonPos.x-Assets.duckButton.width()/2, duckButtonPos.y-Assets.duckButton.height()/2);
            }
            if(jumpPressed){
                Bitmap.draw(g,Assets.jumpButtonPressed,jumpButtonPos.x-Assets.jumpButtonPressed.width()/2,jumpButtonPos.y-Assets.jumpButtonPressed.height()/2);
            }else{
                Bitmap.draw(g,Assets.jumpButton,jumpButtonPos.x-Assets.jumpButton.width()/2,jumpButtonPos.y-Assets.jumpButton.height()/2);
            }
        }

        Game.level.drawControls(g);
        if(Game.gameState==203){
            int runFrames=6;
            // player fell behind the camera: flash the screen and count down before losing
            if(Game.player.center.x<Camera.position.x)
            {
                // The overlay stays off while flashTimer runs 1–4, then is drawn for seven frames
                // as flashFrame runs 1–7, after which both reset; this gives a repeating 11-frame
                // cycle of 4 frames off and 7 on.
                flashTimer++;
                if(flashTimer>4){
                    Bitmap.draw(g,0,0,GameManager.screenWidth,GameManager.screenHeight,200,70);
                    flashFrame++;
                    if(flashFrame>runFrames){
                        flashTimer=0;
                        flashFrame=0;
                    }
                }
                // The digit shown is 6 − countdownTimer/60, counting down from 6 to 0 at 60 frames
                // a step. The level fails once the count passes 375, so 0 is on screen from count
                // 360 to 376. This runs in render, so its timing follows draw calls.
                countdownTimer++;
                int seconds=countdownTimer/60;
                AppController.largeFont.drawTintedText(""+(runFrames-seconds),g,GameManager.screenWidth/2- AppController.largeFont.getTextWidth(""+(runFrames-seconds)) /2,GameManager.screenHeight/2-AppController.largeFont.lineHeight/2,255,255,255);
                if(countdownTimer>375){
                    Game.level.failLevel();
                }
            }else{
                flashTimer=0;
                flashFrame=0;
                countdownTimer=0;
            }
        }
    }

    /**
     * The duck zone spans x from duckX − w to duckX + 1.5w and y from duckY − h to duckY + 1.5h.
     * The jump zone spans x from jumpX − w/2 to jumpX + 1.5w and y from jumpY − 1.5h to jumpY +
     * 2h. The duck test runs first, so it wins where the two overlap.
     */
    @Override
    public final void onTouchDown(int pointer, int x, int y) {
        if(x>duckButtonPos.x-Assets.duckButton.width() && x<duckButtonPos.x-Assets.duckButton.width()/2+Assets.duckButton.width()*2&&y>duckButtonPos.y-Assets.duckButton.height() && y<duckButtonPos.y-Assets.duckButton.height()/2+Assets.duckButton.height()*2){
            duckPressed =true;
            Debug.log("duck ....");
            Hero mainPlayer=(Hero)Game.player;
            if(mainPlayer.animation.currentAnimation!= Anims.duckAnimation) {
                if (Sounds.isPlaying(Anims.runSound)) {
                    Sounds.stop(Anims.runSound);
                }
                if (Sounds.isPlaying(Anims.slideSound)) {
                    Sounds.stop(Anims.slideSound);
                }
                // Keeps the feet in place while the hit box shrinks: the box is rebuilt for the
                // duck pose, the centre is moved so the bottom stays at the old maxY, and the box
                // is rebuilt again. With feetY 500 and a new height of 40, the centre moves to
                // 480.
                float feetY=mainPlayer.hitBox.maxY;
                mainPlayer.animation.setCurrentAnimation(Anims.duckAnimation,false, 1);
                mainPlayer.hitBox.setAroundEntity(mainPlayer, mainPlayer.shrinkX, mainPlayer.shrinkY);
                mainPlayer.center.y = feetY - mainPlayer.hitBox.getHeight()/2.0f;
                mainPlayer.hitBox.setAroundEntity(mainPlayer,mainPlayer.shrinkX, mainPlayer.shrinkY);
                mainPlayer.standing = false;
            }
            duckPointer=pointer;
        }else if(x>jumpButtonPos.x-Assets.jumpButton.width()/2 && x<jumpButtonPos.x-Assets.jumpButton.width()/2+Assets.jumpButton.width()*2 && y>jumpButtonPos.y-Assets.jumpButton.height()*3/2 && y<jumpButtonPos.y+Assets.jumpButton.height()*2){
            ((Hero)Game.player).jumpTimer = 0;
            jumpPressed=true;
            jumpPointer=pointer;
        }
    }

    /**
     * The else-if clears at most one button per release, checking the duck button first.
     */
    @Override
    public final void onTouchUp(int pointer) {
        if(duckPressed&&pointer==duckPointer){
            duckPressed =false;
        }else if(jumpPressed&&pointer==jumpPointer){
            jumpPressed=false;
        }
    }

    @Override
    public final void stopMusic() {
    }

    /**
     * Because && binds tighter than ||, the first test means hold state 101 with direction 121, or
     * hold state 102 with direction 120; either case only sets holdReleased.
     */
    @Override
    public final void onSwipe(int direction) {
        Hero player=(Hero)Game.player;
         // When holdState is 103, a single swipe both sets holdReleased and narrows holdState
         // to 101 or 102.
         if(player.holdState==101&& direction==121||player.holdState==102&& direction==120){
            player.holdReleased=true;
        }else if(player.holdState==103&& direction==121){
             player.holdReleased=true;
             player.holdState=101;
         }else if(player.holdState==103&& direction==120){
             player.holdReleased=true;
             player.holdState=102;
         }
    }

    /**
     * Restarts the spawn timer, the frame count and the spawn counter. Layer offsets, button flags
     * and the countdown fields keep their values.
     */
    @Override
    public final void release() {
        spawnTimer = -1;
        elapsedFrames=0;
        Game.level.spawnedCount=0;
    }

    /**
     * After this the layer array, the water animation and the button positions are null, so
     * update, render and touch handling must not be called again.
     */
    @Override
    public final void dispose() {
        layers[0].dispose();
        layers[1].dispose();
        layers[2].dispose();
        layers[3].dispose();
        layers=null;
        waterAnimPos=null;
        waterAnimation=null;
        jumpButtonPos=null;
        duckButtonPos=null;
        elapsedFrames=0;
    }
}
