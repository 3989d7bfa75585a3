/*
 * Runs GameApp.create and one render against a mocked GL20 to show that startup lands on
 * LevelSelectScreen at 800x480 and that the frame reaches glDrawElements. The mock returns 1 for
 * shader and program handles and writes 1 into the status buffer for compile and link queries.
 * With those answers, GameApp can build a real PolygonSpriteBatch without a GPU.
 */
package com.taltavik.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.taltavik.game.GameManager;
import com.taltavik.platform.GameApp;
import com.taltavik.platform.GdxTest;
import java.nio.Buffer;
import java.nio.IntBuffer;
import org.junit.Test;

/** GameApp.create and a frame land on the 800x480 level-select map. */
public class StartTest extends GdxTest {
    @Test
    public void createOpensTheLevelSelectMap() {
        // The real GL is kept so the finally block can put it back for later tests.
        GL20 saved = Gdx.gl20, gl = mock(GL20.class);
        // Shaders "compile" and "link", so GameApp can build its real PolygonSpriteBatch.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // The queried status goes into index 0 of the IntBuffer passed as the third argument, and
        // 1 reports success.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Both fields are set, so code reading either one gets the mock.
        Gdx.gl = Gdx.gl20 = gl;
        try {
            // Nulling the canvas makes the instanceof check prove that create and render set the
            // screen.
            GameManager.currentCanvas = null;
            GameApp app = new GameApp();
            app.create();
            app.render();
            assertTrue(GameManager.currentCanvas instanceof LevelSelectScreen);
            assertEquals(800, GameManager.screenWidth);
            assertEquals(480, GameManager.screenHeight);
            // The frame drew the map through the batch.
            verify(gl, atLeastOnce()).glDrawElements(anyInt(), anyInt(), anyInt(), any(Buffer.class));
        } finally {
            Gdx.gl = Gdx.gl20 = saved;
        }
    }
}
