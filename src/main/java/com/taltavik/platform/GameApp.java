/*
 * create builds the game in a fixed order: GameManager, the scale factor, Bitmap, SharedState, the
 * assets, then a y-down camera and batch. It then opens screen 600 and installs input. Each render
 * advances GameManager before drawing the current screen. Touches are scaled from window pixels
 * before they reach the screen, and pause goes to GameManager while resume goes to the screen.
 */
package com.taltavik.platform;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.taltavik.backgrounds.Anims;
import com.taltavik.backgrounds.AppController;
import com.taltavik.backgrounds.Assets;
import com.taltavik.game.GameManager;
import com.taltavik.game.SharedState;

/**
 * The libGDX application and input processor. Input goes to GameManager and the current screen,
 * in the 800x480 y-down coordinates everything draws in.
 */
public final class GameApp extends InputAdapter implements ApplicationListener {
    /**
     * Set in the constructor, so it is available before create runs.
     */
    public static GameApp instance;
    // Bitmap creates and disposes textures directly only on this thread.
    public static long glThreadId;
    PolygonSpriteBatch batch;
    // GameManager.currentCanvas is null once the game is leaving (screen 601).

    public GameApp() {
        instance = this;
    }

    @Override
    public void create() {
        // Recorded first, on the thread libGDX runs create and render on.
        glThreadId = Thread.currentThread().getId();
        Launcher.instance.context = Gdx.app;
        new GameManager();
        // Before anything touches SharedState, which reads it when the class loads.
        Anims.scaleFactor = GameManager.screenWidth / 400f;
        Bitmap.initStatic();
        SharedState.init();
        Assets.load();
        OrthographicCamera camera = new OrthographicCamera();
        // Passing true puts y = 0 at the top, matching the y-down coordinates that screens draw
        // and receive touches in.
        camera.setToOrtho(true, GameManager.screenWidth, GameManager.screenHeight);
        batch = new PolygonSpriteBatch();
        batch.setProjectionMatrix(camera.combined);
        AppController.font = Bitmap.fontRenderer;
        new AppController().goTo(600);
        // This processor first, returning false on touches so that the detector sees them too.
        Gdx.input.setInputProcessor(new InputMultiplexer(this, new GestureDetector(new GestureDetector.GestureAdapter() {
            @Override
            public boolean fling(float velocityX, float velocityY, int button) {
                // Only mostly vertical flings count. An upward fling (negative velocityY) sends
                // 121 and a downward one sends 120, the same codes the UP and DOWN keys send.
                if (Math.abs(velocityY) > Math.abs(velocityX)) GameManager.handleSwipe(velocityY < 0 ? 121 : 120);
                return false;
            }
        })));
    }

    @Override
    public void render() {
        // The game advances before the screen is cleared and drawn, so each frame shows the state
        // after this update.
        GameManager.update();
        Bitmap.clearScreen();
        batch.begin();
        // With no current screen, the frame is only cleared.
        if (GameManager.currentCanvas != null) {
            GameManager.currentCanvas.render(batch);
            GameManager.currentCanvas.renderOverlay(batch);
        }
        batch.end();
    }

    @Override
    public boolean keyDown(int keycode) {
        // GameManager sees every key, even with no screen. Returning true marks the key as
        // handled, so it stops here.
        GameManager.keyPressed(keycode);
        if (GameManager.currentCanvas == null) return true;
        // Back and Escape both go to onBackPressed, and the arrow keys act as swipes. onKeyDown is
        // never called from here.
        if (keycode == Keys.BACK || keycode == Keys.ESCAPE) GameManager.currentCanvas.onBackPressed();
        else if (keycode == Keys.UP) GameManager.handleSwipe(121);
        else if (keycode == Keys.DOWN) GameManager.handleSwipe(120);
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        // keyReleased gets no key code, while the screen receives the code.
        GameManager.keyReleased();
        if (GameManager.currentCanvas != null) GameManager.currentCanvas.onKeyUp(keycode);
        return true;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        if (GameManager.currentCanvas != null) GameManager.currentCanvas.onTouchDown(pointer, scaleX(x), scaleY(y));
        // Returning false lets the GestureDetector after this processor see the touch too, so
        // flings are still detected.
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        if (GameManager.currentCanvas != null) GameManager.currentCanvas.onTouchDrag(pointer, scaleX(x), scaleY(y));
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        if (GameManager.currentCanvas != null) GameManager.currentCanvas.onTouchUp(pointer, scaleX(x), scaleY(y));
        return false;
    }

    // window pixels to the 800x480 screen
    private static int scaleX(int x) {
        // Multiplying before dividing keeps integer precision. In a window 1600 wide, x = 1000
        // maps to 500 on the 800-wide screen.
        return x * GameManager.screenWidth / Gdx.graphics.getWidth();
    }

    private static int scaleY(int y) {
        return y * GameManager.screenHeight / Gdx.graphics.getHeight();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
        // The game's own pause goes to GameManager, not to the screen's onPause.
        GameManager.pause();
    }

    @Override
    public void resume() {
        if (GameManager.currentCanvas != null) GameManager.currentCanvas.onResume();
    }

    @Override
    public void dispose() {
        // Only the batch is released here.
        batch.dispose();
    }
}
