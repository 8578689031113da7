/*
 * Each Playerr gets its data through AnimationGroup.get() and must call clear() once to give it
 * back. setAction or playAction(int, int) restarts an action, playAction() advances it one tick,
 * and paint() draws the current frame with the stored rotation and scale.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Plays the actions of a sprite file (format in AnimationGroup). Each playAction() is one tick.
 * An action played with loops n ends after its last frame has shown n times (isEnd()), and then
 * keeps showing that frame; loops -1 never ends.
 */
public class Playerr {
	public AnimationGroup ag;
	public int currActionId;
	public int currentFrameID;
	private int tick;
	private int loops = -1;
	private float scaleX = 1, scaleY = 1, rotate;

	/** path: the sprite file, with or without ".bin". */
	public Playerr(String path) {
		ag = AnimationGroup.get(path);
	}

	/** The flags change nothing: every Playerr rotates and scales about its anchor. */
	public Playerr(String path, boolean rotate, boolean scale) {
		this(path);
	}

	public void setAction(int action, int loops) {
		currActionId = action;
		currentFrameID = 0;
		tick = 0;
		// A loops value of 0 makes isEnd() true at once, holding frame 0.
		this.loops = loops;
	}

	public void playAction(int action, int loops) {
		setAction(action, loops);
	}

	public void playAction() {
		Action a = getAction(currActionId);
		// A frame stays for ticks[i] calls, since tick is raised before the check; an ended action
		// no longer moves.
		if (isEnd() || ++tick < a.ticks[currentFrameID]) {
			return;
		}
		tick = 0;
		if (++currentFrameID < a.frames.length) {
			return;
		}
		if (loops > 0) {
			loops--;
		}
		// Worked: ticks {2, 3} with loops 1 shows frame 0 for 2 calls and frame 1 for 3; then
		// loops drops to 0 and the last frame stays. With loops -1 the action wraps to frame 0.
		currentFrameID = loops == 0 ? a.frames.length - 1 : 0;
	}

	public boolean isEnd() {
		return loops == 0;
	}

	public Action getAction(int i) {
		return ag.actions[i];
	}

	public Frame getFrame(int i) {
		return ag.frames[i];
	}

	public int getFrameSum() {
		return ag.frames.length;
	}

	public Frame getCurrFrame() {
		return getAction(currActionId).frames[currentFrameID];
	}

	public void paint(Graphics g, float x, float y) {
		getCurrFrame().paintFrame(g, x, y, rotate, true, scaleX, scaleY);
	}

	public void setScale(float sx, float sy) {
		scaleX = sx;
		scaleY = sy;
	}

	/** Degrees, clockwise on screen. */
	public void setRotate(float degree) {
		rotate = degree;
	}

	public void setFilter(TextureFilter min, TextureFilter mag) {
		// Textures are shared through ImageRegion, so this changes filtering for every sprite on
		// the same pages.
		for (int i = 0; i < ag.frames.length; i++) {
			Module[] ms = ag.frames[i].modules;
			for (int j = 0; j < ms.length; j++) {
				ms[j].textureRegion.getTexture().setFilter(min, mag);
			}
		}
	}

	public void setLinear() {
		setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	public void clear() {
		if (ag != null) {
			// ag is set to null, so a second clear() does not release twice; the Playerr cannot be
			// used afterwards.
			ag.release();
			ag = null;
		}
	}
}
