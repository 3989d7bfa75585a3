/*
 * Drives a jungle scene built from three parallax bitmap layers and a background audio track. Each
 * update steps the player, terrain and scene objects; in game state 202 the terrain and the
 * horizontal scroll are held at zero speed, and otherwise the level's scroll speed, decorations,
 * spawning and a late update also run. Rendering draws the layers back to front, then places the
 * player and the back layer before or after the terrain according to two level flags. release
 * restores the default bitmaps and zeroes the offsets for reuse, while dispose frees the layers,
 * so no other call may follow dispose.
 */
package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.platform.AudioTrack;
import com.taltavik.platform.Bitmap;
import com.taltavik.game.GameManager;
import com.taltavik.game.Scene;
import com.taltavik.game.ScrollLayer;

final class JungleBackground extends MapScene{
    public JungleBackground(){
        super.kind=709;
        Bitmap sky=new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
        Bitmap lake=new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
        Bitmap background=new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
        // Index order is draw order: 0 is the farthest layer and 2 the nearest, and scrollLayers
        // and release rely on these three slots.
        super.layers=new ScrollLayer[3];
        layers[0] = new ScrollLayer(sky,0);
        layers[1] = new ScrollLayer(lake,0);
        layers[2] = new ScrollLayer(background,0);
        super.track = new AudioTrack(80,"/audio/jungle/background/jungleMusic");
    }

    /**
     * Both branches update the player with speed 0; only the terrain and the horizontal layer
     * scroll take the level's scroll speed, so in state 202 the scene still moves vertically with
     * the camera but not sideways.
     */
    @Override
    public final void update() {
        if(Game.gameState==202){
            Game.player.update(0.0f);
            Game.terrain.update(0.0f);
            Scene.updateObjects();
            scrollLayers(0.0f,-Game.camera.speedY);
        }else{
            Game.player.update(0.0f);
            Game.terrain.update(Game.level.scrollSpeed);
            Scene.updateObjects();
            Scene.updateDecorations();
            Game.level.updateSpawning();
            scrollLayers(Game.level.scrollSpeed,-Game.camera.speedY);
            Game.lateUpdate();
        }
    }

    /**
     * Gives each layer a share of the horizontal speed for parallax: with speed 10 the layers move
     * 3, 4 and 7 (sky 0 when backgroundVariant is 3). All three layers get the same vertical
     * speed, the negated camera speedY.
     */
    private void scrollLayers(float speed,float verticalSpeed) {
        if(Game.level.backgroundVariant ==3){
            layers[0].scroll(speed*0/100,verticalSpeed);
        }else{
            layers[0].scroll(speed*30/100,verticalSpeed);
        }
        layers[1].scroll(speed*40/100,verticalSpeed);
        layers[2].scroll(speed*70/100,verticalSpeed);
    }

    /**
     * The player and the back layer are each drawn exactly once: before the terrain when their
     * flag is set, otherwise after the middle layer or the player.
     */
    @Override
    public final void render(PolygonSpriteBatch g) {
        layers[0].draw(g);
        layers[1].draw(g);
        layers[2].draw(g);
        if(Game.level.playerBehind)
            Game.player.draw(g);
        if(Game.level.backLayerBehind)
            Scene.drawBackLayer(g);
        Scene.drawLowerLayer(g);
        Game.terrain.draw(g,GameManager.screenWidth,GameManager.screenHeight);
        Scene.drawObjects(g);
        Scene.drawMiddleLayer(g);
        if(!Game.level.playerBehind)
            Game.player.draw(g);
        if(!Game.level.backLayerBehind)
            Scene.drawBackLayer(g);
        Scene.drawFrontLayer(g);
        Game.level.drawStatus(g);
        Game.level.drawControls(g);
    }

    @Override
    public final void onTouchDown(int pointer, int x, int y) {
        Game.player.pointerPressed(x, y, pointer);
    }

    @Override
    public final void onTouchUp(int pointer) {
        Game.player.pointerReleased(pointer);}

    @Override
    public final void stopMusic() {
        Music.stopAll();
    }

    @Override
    public final void onSwipe(int direction) {
        Game.player.handleKey(direction);
    }

    /**
     * Fresh bitmaps are loaded only when backgroundVariant is non-zero; the variant is then reset
     * to 0, so a second release in a row loads nothing.
     */
    @Override
    public final void release() {
        if(Game.level.backgroundVariant !=0){
            Bitmap sky=new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
            Bitmap lake=new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
            Bitmap background=new Bitmap("/images/backgrounds/jungle/jungleBg3.png");
            layers[0].sprite=sky;
            layers[1].sprite=lake;
            layers[2].sprite=background;
        }
        Game.level.backgroundVariant =0;
        layers[0].offsetX = 0.0f;
        layers[0].offsetY = 0.0f;
        layers[1].offsetX = 0.0f;
        layers[1].offsetY = 0.0f;
        layers[2].offsetX = 0.0f;
        layers[2].offsetY = 0.0f;
    }

    /**
     * Nulls the layer array, so update, render and release fail if called afterwards.
     */
    @Override
    public final void dispose() {
        layers[0].dispose();
        layers[1].dispose();
        layers[2].dispose();
        layers=null;
    }
}
