/*
 * SimpleGame drives its current subsystem through these methods: logic once per tick, paint with
 * zero offsets and paintHUD once per drawn frame, and the pointer handlers as touches arrive.
 */
package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A part of the game that steps, paints and takes pointer input. World handlers get map
 * coordinates, HUD handlers 800x480 screen coordinates.
 */
public abstract class BaseSystem {
	/**
	 * SimpleGame.setCurrSys calls init() when asked to initialise, and clear() when a different
	 * system replaces this one and memory is to be freed.
	 */
	public abstract void init();

	public abstract void clear();

	public abstract void logic();

	public abstract void paint(Graphics g, float offx, float offy);

	public abstract void paintHUD(Graphics g);

	public abstract void pointerPressed(float x, float y, int pointer);

	public abstract void pointerDragged(float x, float y, int pointer);

	public abstract void pointerReleased(float x, float y, int pointer);

	public abstract void HUDPointerPressed(float x, float y, int pointer);

	public abstract void HUDPointerDragged(float x, float y, int pointer);

	public abstract void HUDPointerReleased(float x, float y, int pointer);
}
