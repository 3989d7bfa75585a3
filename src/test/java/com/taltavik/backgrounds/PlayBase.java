package com.taltavik.backgrounds;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.GameManager;
import com.taltavik.game.Screen;
import com.taltavik.platform.GdxTest;
import com.taltavik.platform.RandomUtil;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.mockito.ArgumentMatchers;
import org.mockito.Mockito;

/** Starts levels the way the level-select map does and plays them frame by frame. */
abstract class PlayBase extends GdxTest {
    /**
     * From the level-select map (it writes the star preferences the game keeps), level n of the
     * level table through screen 607 (its own stage kind) or 602 (Game.mode).
     */
    static GameScreen start(int n, int screen) {
        GameManager.currentCanvas = null;   // a screen a failed test left behind is not disposed
        Screen.appController.goTo(600);
        Game.levelNumber = n;
        Game.mode = (Integer) Screen.appController.levelIds.get(n - 1);
        LevelConfig.currentLevelId = Game.mode - 600;
        Screen.appController.goTo(screen);
        return (GameScreen) GameManager.currentCanvas;
    }

    /** One frame; the player's (and the water's) animation clock moves on by a 60th of a second. */
    static void frame() {
        ((FrameAnimation) Game.player.animation).lastTime -= 17;
        if (Game.instance.scene instanceof RiverBackground) {
            ((FrameAnimation) ((RiverBackground) Game.instance.scene).waterAnimation).lastTime -= 17;
        }
        GameManager.update();
    }

    static void touch(int pointer, int x, int y) {
        GameManager.currentCanvas.onTouchDown(pointer, x, y);
        GameManager.currentCanvas.onTouchUp(pointer, x, y);
    }

    /** RandomUtil answers these values in turn (modulo the bound), then 0. */
    static void randomAnswers(int... values) throws Exception {
        Field f = RandomUtil.class.getDeclaredField("random");
        f.setAccessible(true);
        f.set(null, new Random() {
            int k;

            @Override
            public int nextInt(int bound) {
                return k < values.length ? values[k++] % bound : 0;
            }
        });
    }

    @After
    public void freshRandom() {
        RandomUtil.release();
    }

    /** A mocked batch that records the y of everything drawn, in order. */
    static PolygonSpriteBatch recorder(List<Float> ys) {
        PolygonSpriteBatch g = batch();
        Mockito.doAnswer(a -> ys.add(((float[]) a.getArgument(1))[1])).when(g)
                .draw(ArgumentMatchers.any(Texture.class), ArgumentMatchers.any(float[].class),
                        ArgumentMatchers.anyInt(), ArgumentMatchers.anyInt());
        return g;
    }

    /** A batch for many frames: it keeps no record of the calls. */
    static PolygonSpriteBatch quietBatch() {
        return Mockito.mock(PolygonSpriteBatch.class, Mockito.withSettings().stubOnly());
    }

    static List<Float> drawnYs(com.taltavik.game.Entity e) {
        List<Float> ys = new ArrayList<>();
        e.draw(recorder(ys));
        return ys;
    }
}
