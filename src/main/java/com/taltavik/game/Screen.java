/*
 * GameApp draws the current screen with render and then renderOverlay inside one batch, so the
 * overlay lands on top. Touch coordinates arrive already scaled to the game screen.
 */
package com.taltavik.game;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.backgrounds.AppController;

/**
 * A screen that GameManager drives: update, draw and input go to GameManager.currentCanvas.
 */
public abstract class Screen
{
    /**
     * Shared by every screen, since it is static.
     */
    public static AppController appController;
    
    public abstract void update();
    
    public abstract void render(final PolygonSpriteBatch batch);
    
    public abstract void renderOverlay(final PolygonSpriteBatch batch);
    
    public abstract void onKeyDown(final int keyCode);
    
    public abstract void onKeyUp(final int keyCode);
    
    public abstract void onTouchDown(final int pointer, final int x, final int y);
    
    public abstract void onTouchDrag(final int pointer, final int x, final int y);
    
    public abstract void onTouchUp(final int pointer, final int x, final int y);
    
    public abstract void onBackPressed();
    
    public abstract void onPause();
    
    public abstract void onResume();
    
    public abstract void dispose();
    
    /**
     * The only method with a body: a screen that ignores swipes need not override it.
     */
    public void handleSwipe(final int direction) {
    }
}
