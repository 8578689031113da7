/*
 * Each screen keeps its SimpleGame so it can switch subsystems through setCurrSys; the key
 * handlers do nothing unless overridden.
 */
package com.brivavan.engine;

/**
 * A screen of the game (cover, map) that SimpleGame runs as its current subsystem.
 */
public abstract class SubSys extends BaseSystem {
	public SimpleGame game;

	public SubSys(SimpleGame game) {
		this.game = game;
	}

	public void keyTyped(char character) {
	}

	public void keyDown(int keycode) {
	}

	public void keyUp(int keycode) {
	}
}
