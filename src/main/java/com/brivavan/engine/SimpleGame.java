/*
 * A caller drives it with logic(), render() and renderHUD() each frame and with the pointer
 * methods on input. Every call is gated on having a current subsystem and, except renderHUD, on
 * showLoading being off. Switching screens goes through setCurrSys, which can clear the old
 * subsystem and initialise the new one.
 */
package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Runs the current subsystem. logic() is called once per drawn frame and steps the subsystem once
 * per Global.frameDuration of elapsed time (20 ticks a second at 50 ms), at most 3 steps a frame.
 * While showLoading is set the subsystem is neither stepped nor painted and drawLoading runs in
 * the HUD pass instead.
 */
public class SimpleGame {
	public SubSys currSubSys;
	public boolean showLoading;
	public int loadingProgress, loadingStop;
	private boolean started;
	private float pending;

	public SimpleGame() {
	}

	/** Called once, on the first logic(), when the engine is up. */
	public void onLoadFinish() {
	}

	public void setCurrSys(SubSys newSys, int changeScene, boolean lastClearMem, boolean thsInit, boolean changeSound) {
		// The old system is cleared only if it differs from the new one, so selecting the current
		// system again with lastClearMem keeps its state.
		if (currSubSys != null && currSubSys != newSys && lastClearMem)
			currSubSys.clear();
		currSubSys = newSys;
		if (thsInit)
			newSys.init();
	}

	public void drawLoading(Graphics g) {
	}

	public void logic() {
		if (!started) {
			started = true;
			onLoadFinish();
			// The first frame runs exactly one step, whatever delta the backend reports.
			pending = Global.frameDuration / 1000f;
		} else {
			// Capped at 3 ticks, so a long stall cannot run a burst of catch-up steps; the extra
			// time is dropped.
			pending = Math.min(pending + Gdx.graphics.getDeltaTime(), 3 * Global.frameDuration / 1000f);
		}
		// The small tolerance keeps float rounding from losing a tick. Worked at 50 ms: 0.02 s
		// pending plus a 0.06 s frame makes 0.08, so one step runs and 0.03 remains.
		while (pending >= Global.frameDuration / 1000f - 0.0001f) {
			pending -= Global.frameDuration / 1000f;
			// Time is used up even while inactive, so leaving the loading screen does not replay
			// the ticks spent there.
			if (active())
				currSubSys.logic();
		}
	}

	private boolean active() {
		return currSubSys != null && !showLoading;
	}

	public void render(Graphics g) {
		if (active())
			currSubSys.paint(g, 0, 0);
	}

	public void renderHUD(Graphics g) {
		// Runs even without a subsystem, so a loading screen can show before the first one is set.
		if (showLoading)
			drawLoading(g);
		else if (currSubSys != null)
			currSubSys.paintHUD(g);
	}

	public void pointerPressed(float x, float y, int pointer) {
		if (active())
			currSubSys.pointerPressed(x, y, pointer);
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (active())
			currSubSys.pointerDragged(x, y, pointer);
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (active())
			currSubSys.pointerReleased(x, y, pointer);
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (active())
			currSubSys.HUDPointerPressed(x, y, pointer);
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (active())
			currSubSys.HUDPointerDragged(x, y, pointer);
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (active())
			currSubSys.HUDPointerReleased(x, y, pointer);
	}
}
