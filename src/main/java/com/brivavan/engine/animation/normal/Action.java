/*
 * frames and ticks are parallel arrays of equal length, which Playerr steps through tick by tick.
 */
package com.brivavan.engine.animation.normal;

/**
 * A sequence of frames of the sprite's frame table, each shown for ticks[i] logic ticks.
 */
public class Action {
	public Frame[] frames;
	public int[] ticks;

	public Action(Frame[] frames, int[] ticks) {
		this.frames = frames;
		this.ticks = ticks;
	}

	public Frame getFrame(int i) {
		return frames[i];
	}
}
