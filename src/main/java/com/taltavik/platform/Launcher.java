package com.taltavik.platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start: an 800x480 window at 60 frames a second running GameApp.
 */
public final class Launcher {
    public static Launcher instance;
    // The running application, set by GameApp.create.
    public Application context;

    public static void main(String[] args) {
        instance = new Launcher();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Runner");
        config.setWindowedMode(800, 480);
        config.setForegroundFPS(60);
        new Lwjgl3Application(new GameApp(), config);
    }
}
