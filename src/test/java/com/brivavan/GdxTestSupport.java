/*
 * Sets up a process-wide libGDX environment once for JUnit and gives tests helpers that drive
 * render and input directly. boot() must run before any engine code touches Gdx. frame and the
 * input helpers then run on the calling thread, and the input helpers throw until the code under
 * test has set an input processor.
 */
package com.brivavan;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Headless libGDX for tests, with no loop thread: desktop natives, internal files from the class
 * path, external files under user.home (a temporary folder unless surefire set one), an 800x480
 * screen whose frames last 50 ms (one logic tick), silent audio, an input that keeps its
 * processor, and a stand-in GL: a Mockito GL20 whose shaders and programs compile and link, so
 * SpriteBatch, textures and FreeType fonts are made as in the game. Tests call render through
 * frame() and send input through Gdx.input's processor.
 */
public class GdxTestSupport {
	/**
	 * The mocked GL; boot sets it before TestGraphics is installed, so getGL20 never returns null
	 * afterwards.
	 */
	public static GL20 gl;
	/**
	 * Guards boot so that several test classes share one set-up.
	 */
	private static boolean booted;

	public static class TestGraphics extends MockGraphics {
		public int width = 800, height = 480;
		/**
		 * Each frame reports 0.05 s, whatever the wall-clock time.
		 */
		public float delta = 0.05f;

		public int getWidth() {
			return width;
		}

		public int getHeight() {
			return height;
		}

		public int getBackBufferWidth() {
			return width;
		}

		public int getBackBufferHeight() {
			return height;
		}

		public float getDeltaTime() {
			return delta;
		}

		public GL20 getGL20() {
			return gl;
		}
	}

	public static class TestInput extends MockInput {
		/**
		 * Stores the processor so that getInputProcessor returns what the game set.
		 */
		private InputProcessor processor;

		public void setInputProcessor(InputProcessor p) {
			processor = p;
		}

		public InputProcessor getInputProcessor() {
			return processor;
		}
	}

	/**
	 * synchronized together with the booted flag means parallel callers boot only once.
	 */
	public static synchronized void boot() {
		if (booted)
			return;
		booted = true;
		try {
			String home = System.getProperty("user.home");
			// A user.home already inside a build's target folder is kept; otherwise a fresh
			// temporary folder keeps external files out of the real home.
			if (home == null || !home.contains("target"))
				System.setProperty("user.home", Files.createTempDirectory("gdxhome").toString());
			new File(System.getProperty("user.home")).mkdirs();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		GdxNativesLoader.load();
		// stubOnly records no calls, so many draw calls cost no memory, but the mock can't be
		// verified.
		gl = mock(GL20.class, withSettings().stubOnly());
		// Non-zero handles make shader and program creation look successful to libGDX.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(i -> status(i.getArgument(1), i.getArgument(2))).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(i -> status(i.getArgument(1), i.getArgument(2))).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		// Both fields point to the same mock, as libGDX code reads either one.
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.files = new HeadlessFiles();
		Gdx.graphics = new TestGraphics();
		Gdx.input = new TestInput();
		Gdx.audio = new MockAudio();
		Application app = mock(Application.class);
		when(app.getType()).thenReturn(ApplicationType.HeadlessDesktop);
		// thenAnswer reads the Gdx fields at call time, so a test that swaps Gdx.audio also
		// changes what app.getAudio returns.
		when(app.getGraphics()).thenAnswer(i -> Gdx.graphics);
		when(app.getFiles()).thenAnswer(i -> Gdx.files);
		when(app.getInput()).thenAnswer(i -> Gdx.input);
		when(app.getAudio()).thenAnswer(i -> Gdx.audio);
		Gdx.app = app;
	}

	private static Object status(int pname, IntBuffer params) {
		// Only compile and link status answer 1; every other query, such as attribute or uniform
		// counts, reads 0.
		params.put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
		return null;
	}

	public static void frame(ApplicationListener l) {
		// No timing is involved: render runs at once on the test thread and sees
		// TestGraphics.delta.
		l.render();
	}

	public static void frames(ApplicationListener l, int n) {
		for (int i = 0; i < n; i++)
			frame(l);
	}

	private static InputProcessor in() {
		return Gdx.input.getInputProcessor();
	}

	/** A touch at screen pixels (x, y), y down. */
	public static void touchDown(int x, int y, int pointer) {
		// Button 0, the primary one.
		in().touchDown(x, y, pointer, 0);
	}

	public static void touchDragged(int x, int y, int pointer) {
		in().touchDragged(x, y, pointer);
	}

	public static void touchUp(int x, int y, int pointer) {
		in().touchUp(x, y, pointer, 0);
	}

	/** Down and up at one spot. */
	public static void tap(int x, int y) {
		touchDown(x, y, 0);
		touchUp(x, y, 0);
	}

	public static void keyUp(int keycode) {
		in().keyUp(keycode);
	}

	public static void keyTyped(char c) {
		in().keyTyped(c);
	}
}
