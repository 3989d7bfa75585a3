package com.taltavik.platform;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.backgrounds.Anims;
import com.taltavik.backgrounds.AppController;
import com.taltavik.backgrounds.Assets;
import com.taltavik.game.GameManager;
import com.taltavik.game.SharedState;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;

/**
 * Starts the game's statics the way GameApp.create does, on the headless backend with a mocked
 * GL (textures load, nothing is drawn), once per test run. Preferences start empty in each test.
 */
public abstract class GdxTest {
    static boolean started;

    @Before
    public void bootGame() {
        if (!started) {
            started = true;
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs-test/";
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            Gdx.gl = Gdx.gl20 = mock(GL20.class);
            GameApp.glThreadId = Thread.currentThread().getId();
            Launcher.instance = new Launcher();
            Launcher.instance.context = Gdx.app;
            new GameManager();
            Anims.scaleFactor = GameManager.screenWidth / 400f;
            Bitmap.initStatic();
            SharedState.init();
            Assets.load();
            AppController.font = Bitmap.fontRenderer;
        }
        Prefs.preferences().clear();
        Prefs.preferences().flush();
        new AppController();
    }

    /** A batch that records draw calls; a real one cannot be built on a mocked GL. */
    protected static PolygonSpriteBatch batch() {
        return mock(PolygonSpriteBatch.class);
    }

    /** Records the 20 vertex floats of each draw on a mocked batch (x, y at 0, 1; color at 2), copied: a sprite reuses its array. */
    protected static List<float[]> draws(PolygonSpriteBatch batch) {
        List<float[]> draws = new ArrayList<>();
        doAnswer(i -> draws.add(((float[]) i.getArgument(1)).clone()))
                .when(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
        return draws;
    }
}
