package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.Screen;
import com.taltavik.game.SceneManager;

/**
 * Plays Game.levelNumber on its stage: 607 takes the stage kind from LevelConfig.currentLevelId,
 * 602 from Game.mode. Kind 705 is the river, every other kind the jungle. Leaving it stops the
 * level's music and sounds.
 */
final class GameScreen extends Screen {
    BaseObject scene;

    GameScreen(int screenId) {
        Game.levelId = (screenId == 607) ? 600 + LevelConfig.currentLevelId : Game.mode;
        new Game();
        scene = Game.levelId == 705 ? new RiverBackground(Game.instance.runTime) : new JungleBackground();
        Game.instance.scene = scene;
        Game.instance.restart();
        scene.track.play();
    }

    @Override
    public final void update() {
        scene.update();
    }

    @Override
    public final void render(PolygonSpriteBatch g) {
        scene.render(g);
    }

    @Override
    public final void renderOverlay(PolygonSpriteBatch g) {
    }

    @Override
    public final void onKeyDown(int i) {
    }

    @Override
    public final void onKeyUp(int i) {
    }

    /**
     * Ready: the touch starts the run and is handed on. Complete: back to the map. Failed: the
     * level restarts.
     */
    @Override
    public final void onTouchDown(int pointer, int x, int y) {
        if (Game.gameState == 204) {
            // this screen is disposed from here on
            appController.goTo(600);
            return;
        }
        if (Game.gameState == 206) {
            Game.instance.restart();
            return;
        }
        if (Game.gameState == 202) Game.gameState = 203;
        if (Game.gameState == 203) scene.onTouchDown(pointer, x, y);
    }

    @Override
    public final void onTouchDrag(int pointer, int x, int y) {
    }

    @Override
    public final void onTouchUp(int pointer, int x, int y) {
        scene.onTouchUp(pointer);
    }

    @Override
    public void handleSwipe(int dir) {
        if (Game.gameState == 202) Game.gameState = 203;
        scene.onSwipe(dir);
    }

    @Override
    public final void onBackPressed() {
        appController.goTo(600);
    }

    @Override
    public final void onPause() {
        SceneManager.pause();
    }

    @Override
    public final void onResume() {
        SceneManager.resume();
    }

    @Override
    public final void dispose() {
        scene.stopMusic();
        scene.dispose();
        scene.track.stop();
        scene.track.dispose();
        for (int i = 0; i < Sounds.names.length; i++) Sounds.stop(i);
    }
}
