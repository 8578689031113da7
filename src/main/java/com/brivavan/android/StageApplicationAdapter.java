/*
 * Bridges the libGDX loop and input to the game. create() builds both cameras and the Graphics and
 * registers the adapter as the input processor. Each render() paces the frame, eases the zoom,
 * places the world camera and then calls the subclass's world and HUD painters in that order.
 * Every touch first rewrites Global's currX, currY, HUDcurrX and HUDcurrY, then calls the
 * p-prefixed hooks. The steady camera centre lives in camX and camY, while camera.position also
 * carries this frame's shake.
 */
package com.brivavan.android;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.engine.Global;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The libGDX ApplicationListener of the game. Two cameras, both with y growing down: the HUD
 * camera shows 800x480 screen coordinates, the world camera shows map pixels around its position,
 * magnified by pinchZoom, which moves toward targetPinchZoom by the zoom step each frame. One
 * pointer drag pans the world and two pointers pinch-zoom it within the zoom settings, both while
 * pinch zoom is enabled. Each touch goes to the HUD handler first, then to the world handler.
 * render() draws at most fps frames a second (it sleeps off the rest of a frame, except on the
 * headless backend); the game steps its logic by time (see SimpleGame).
 */
public abstract class StageApplicationAdapter implements ApplicationListener, InputProcessor {
	/**
	 * The last adapter constructed or created; it is set in both places, so it is valid even
	 * before create() runs.
	 */
	public static StageApplicationAdapter instance;
	public OrthographicCamera camera, hudCamera;
	public Graphics g;
	public float targetPinchZoom = 1, minPinchZoom = 0.5f, maxPinchZoom = 1.5f, zoomStep = 0.05f, pinchZoom = 1;
	/** World area the camera keeps in view; a width of 0 means no bounds. */
	public float worldX, worldY, worldW, worldH;
	protected boolean enablePinchZoom = true;
	protected int fps = 30;
	private long lastFrame;
	/**
	 * Steady camera centre; updateCamera() copies it into camera.position and adds the shake
	 * there, so shake never builds up in it.
	 */
	private float camX, camY;
	/**
	 * Last HUD position and held state of pointers 0 and 1 only; higher pointers take no part in
	 * pan or pinch.
	 */
	private float[] downX = new float[2], downY = new float[2];
	private boolean[] down = new boolean[2];
	/**
	 * Finger distance and target zoom at the moment the second pointer went down; the pinch scales
	 * from these, not from the previous drag step.
	 */
	private float pinchDist, pinchStartZoom;

	public StageApplicationAdapter() {
		instance = this;
	}

	public void initGameSettings() {
	}

	public void create() {
		instance = this;
		// Runs before the cameras are built, so resolution values a subclass sets here are the
		// ones setToOrtho uses.
		initGameSettings();
		camera = new OrthographicCamera();
		camera.setToOrtho(true, Global.scrWidth, Global.scrHeight);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(true, Global.HUDWidth, Global.HUDHeight);
		// The ortho camera starts centred on half the screen size, e.g. (400, 240) at 800x480.
		camX = camera.position.x;
		camY = camera.position.y;
		g = new Graphics();
		Gdx.input.setInputProcessor(this);
	}

	public void setFps(int fps) {
		this.fps = fps;
	}

	public void setEnablePinchZoom(boolean b) {
		enablePinchZoom = b;
	}

	public void setPinchZoomSettings(float min, float max, float step) {
		minPinchZoom = min;
		maxPinchZoom = max;
		zoomStep = step;
	}

	/**
	 * Keeps the camera inside the world area; the smallest zoom becomes the one that just fills
	 * the screen with it.
	 */
	public void setWorldBounds(float x, float y, float w, float h) {
		worldX = x;
		worldY = y;
		worldW = w;
		worldH = h;
		// Worked: an 800x480 screen on a 1600x720 world gives max(0.5, 0.667) = 0.667, so zooming
		// out never shows past either edge. maxPinchZoom is left alone, and render() accepts a
		// minimum above it.
		minPinchZoom = Math.max(Global.scrWidth / w, Global.scrHeight / h);
	}

	public void setCameraPos(float x, float y) {
		camX = x;
		camY = y;
		updateCamera();
	}

	public Vector2 getCameraPos() {
		return new Vector2(camX, camY);
	}

	public Vector2 convertPt2HUD(float wx, float wy) {
		// Inverse of the world mapping in track(): a point at the camera centre lands at the HUD
		// centre, and offsets grow with pinchZoom. It reads camera.position, so the current shake
		// is included.
		return new Vector2((wx - camera.position.x) * pinchZoom + Global.halfHUDW, (wy - camera.position.y) * pinchZoom + Global.halfHUDH);
	}

	/** Keeps the camera position inside the world area and applies zoom and shake. */
	private void updateCamera() {
		if (worldW > 0) {
			// Half the visible world size at this zoom: 400 / 2 = 200 world pixels at zoom 2. With
			// a world at x 0 and width 1000, camX is clamped to 200..800; if the view is wider
			// than the world, it is centred instead.
			float hw = Global.halfScrW / pinchZoom, hh = Global.halfScrH / pinchZoom;
			camX = hw * 2 > worldW ? worldX + worldW / 2 : MathUtils.clamp(camX, worldX + hw, worldX + worldW - hw);
			camY = hh * 2 > worldH ? worldY + worldH / 2 : MathUtils.clamp(camY, worldY + hh, worldY + worldH - hh);
		}
		// Inverted because OrthographicCamera.zoom enlarges the viewed area, while pinchZoom
		// enlarges the picture.
		camera.zoom = 1 / pinchZoom;
		camera.position.set(camX, camY, 0);
		// Shake goes on camera.position after clamping and not on camX/camY, so the next call
		// starts from the steady position again.
		if (ScFuncLib.shockTime > 0)
			camera.position.add(Tool.getRandomIn(-ScFuncLib.shockRange, ScFuncLib.shockRange),
					Tool.getRandomIn(-ScFuncLib.shockRange, ScFuncLib.shockRange), 0);
		camera.update();
	}

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	public void render() {
		// Frame budget minus the time since the last frame: at 30 fps the budget is 1000 / 30 = 33
		// ms, so a 20 ms frame sleeps 13 ms.
		long wait = 1000 / fps - (System.currentTimeMillis() - lastFrame);
		if (wait > 0 && Gdx.app.getType() != ApplicationType.HeadlessDesktop)
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
			}
		// Taken after the sleep, so the next budget counts from the start of this frame's work.
		lastFrame = System.currentTimeMillis();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Clamps the target first. max(maxPinchZoom, minPinchZoom) keeps the range non-empty when
		// setWorldBounds raised the minimum past the maximum; in that case the target becomes the
		// minimum.
		targetPinchZoom = Math.min(Math.max(targetPinchZoom, minPinchZoom), Math.max(maxPinchZoom, minPinchZoom));
		// Eases at most zoomStep per frame: going from 1 to 1.5 with a step of 0.05 takes 10
		// frames.
		pinchZoom += MathUtils.clamp(targetPinchZoom - pinchZoom, -zoomStep, zoomStep);
		// shockTime counts down once per drawn frame, so how long a shake lasts depends on the
		// frame rate.
		if (ScFuncLib.shockTime > 0)
			ScFuncLib.shockTime--;
		updateCamera();
		// The world pass uses the zoomed, shaken camera and the HUD pass the fixed one, so the HUD
		// draws on top.
		g.setCamera(camera);
		render(g);
		g.setCamera(hudCamera);
		renderHUD(g);
	}

	public void resize(int width, int height) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}

	public boolean pTouchDown(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		return false;
	}

	public void pHUDToucDown(float x, float y, int pointer) {
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
	}

	public void pKeyTyped(char character) {
	}

	public void pKeyDown(int keycode) {
	}

	public void pKeyUp(int keycode) {
	}

	/** Sets Global's HUD and world pointer position from screen pixels. */
	private void track(int sx, int sy) {
		// Screen pixels are scaled to HUD units: on a 1600x960 display, sx 800 becomes 400.
		Global.HUDcurrX = sx * (float) Global.HUDWidth / Gdx.graphics.getWidth();
		Global.HUDcurrY = sy * (float) Global.HUDHeight / Gdx.graphics.getHeight();
		// World position is the camera centre plus the offset from the HUD centre, divided by
		// zoom; this is the inverse of convertPt2HUD.
		Global.currX = camera.position.x + (Global.HUDcurrX - Global.halfHUDW) / pinchZoom;
		Global.currY = camera.position.y + (Global.HUDcurrY - Global.halfHUDH) / pinchZoom;
	}

	public boolean touchDown(int sx, int sy, int pointer, int button) {
		track(sx, sy);
		// Pointers 2 and up skip pan and pinch but still reach the hooks.
		if (pointer < 2) {
			down[pointer] = true;
			downX[pointer] = Global.HUDcurrX;
			downY[pointer] = Global.HUDcurrY;
			// The pinch baseline is set when the second finger lands, whichever of the two lands
			// first.
			if (down[0] && down[1]) {
				pinchDist = Vector2.dst(downX[0], downY[0], downX[1], downY[1]);
				pinchStartZoom = targetPinchZoom;
			}
		}
		// HUDpressX/Y mark where this press began, for any pointer.
		Global.pointerPressed = true;
		Global.HUDpressX = Global.HUDcurrX;
		Global.HUDpressY = Global.HUDcurrY;
		pHUDToucDown(Global.HUDcurrX, Global.HUDcurrY, pointer);
		pTouchDown(Global.currX, Global.currY, pointer);
		return true;
	}

	public boolean touchDragged(int sx, int sy, int pointer) {
		track(sx, sy);
		if (pointer < 2) {
			// Delta from this pointer's previous position, in HUD units; the stored position then
			// moves on, so the next delta is incremental.
			float dx = Global.HUDcurrX - downX[pointer], dy = Global.HUDcurrY - downY[pointer];
			downX[pointer] = Global.HUDcurrX;
			downY[pointer] = Global.HUDcurrY;
			if (enablePinchZoom && down[0] && down[1]) {
				// Skipped when both fingers went down on the same point, where the ratio would
				// divide by zero. Worked: fingers 100 apart that spread to 150, starting from zoom
				// 1, aim at 1.5, which is then clamped to the zoom range.
				if (pinchDist > 0)
					targetPinchZoom = MathUtils.clamp(pinchStartZoom * Vector2.dst(downX[0], downY[0], downX[1], downY[1]) / pinchDist,
							minPinchZoom, maxPinchZoom);
			} else if (enablePinchZoom) {
				// Dividing by pinchZoom keeps the world point under the finger: a 40-unit drag at
				// zoom 2 moves the camera 20 world pixels the other way.
				camX -= dx / pinchZoom;
				camY -= dy / pinchZoom;
				updateCamera();
				// Tracked again after the camera moved, so the world coordinates handed to
				// pTouchDragged match the new view.
				track(sx, sy);
			}
		}
		pHUDTouchDragged(Global.HUDcurrX, Global.HUDcurrY, pointer);
		pTouchDragged(Global.currX, Global.currY, pointer);
		return true;
	}

	public boolean touchUp(int sx, int sy, int pointer, int button) {
		track(sx, sy);
		if (pointer < 2)
			down[pointer] = false;
		// Stays true while the other tracked finger is still down.
		Global.pointerPressed = down[0] || down[1];
		pHUDTouchUp(Global.HUDcurrX, Global.HUDcurrY, pointer);
		pTouchUp(Global.currX, Global.currY, pointer);
		return true;
	}

	public boolean touchCancelled(int sx, int sy, int pointer, int button) {
		// Handled as a release, so the down flags and Global.pointerPressed do not stay set.
		return touchUp(sx, sy, pointer, button);
	}

	/** The desktop's Escape is the Android Back key. */
	public boolean keyDown(int keycode) {
		pKeyDown(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
		return true;
	}

	public boolean keyUp(int keycode) {
		pKeyUp(keycode == Keys.ESCAPE ? Keys.BACK : keycode);
		return true;
	}

	public boolean keyTyped(char character) {
		pKeyTyped(character);
		return true;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
}
