/*
 * A pooled, positioned sprite animation used as a short visual effect. newObject reuses an idle
 * pooled instance with the same file path or creates one, growing the shared static pool by
 * doubling when no slot fits. set resets an instance for reuse. logic advances it after an
 * optional delay and marks it dead when playback (and any cycle count) is done. clear hands it
 * back to the pool, and releasePool frees every pooled animation.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.tower.BaseTurret;

public class Animation extends BaseBullet {

	public float x, y;

	public Playerr ani;

	private static int currIndex = 0;

	/**
	 * Shared pool of every instance created by newObject; it starts with 32 slots and is only ever
	 * replaced by a larger copy.
	 */
	private static Animation[] nodes = new Animation[32];

	/**
	 * When set, the effect is drawn at the turret's centre each frame, and x and y are ignored.
	 */
	public BaseTurret bindRole;

	/**
	 * -1 means the effect dies as soon as the animation ends; a value n >= 0 is first counted
	 * down, so with 2 the end check starts on the third active tick.
	 */
	public int cycleTime;

	/**
	 * Number of logic ticks to wait before the effect plays or is drawn.
	 */
	private int delay;

	private boolean filterDraw;

	public Animation(String path, int aniNo, boolean isALRotate, float x, float y, boolean filterDraw) {
		if (isALRotate) {
			ani = new Playerr(path, true, true);
		} else {
			ani = new Playerr(path);
		}
		set(aniNo, null, x, y, filterDraw, -1);
	}

	public Animation(String path, BaseTurret role, int aniNo, boolean isALRotate, float x, float y, boolean filterDraw) {
		if (isALRotate) {
			ani = new Playerr(path, true, true);
		} else {
			ani = new Playerr(path);
		}
		set(aniNo, role, x, y, filterDraw, -1);
	}

	public Animation(String path, BaseTurret role, int aniNo, boolean isALRotate, float x, float y, boolean filterDraw, int cycleTime) {
		if (isALRotate) {
			ani = new Playerr(path, true, true);
		} else {
			ani = new Playerr(path);
		}
		set(aniNo, role, x, y, filterDraw, cycleTime);
	}

	/**
	 * Resets every per-use field because pooled instances keep state from their last use; rotation
	 * is zeroed so a previous user's rotation does not carry over.
	 */
	public Animation set(int aniNo, BaseTurret role, float x, float y, boolean filterDraw, int cycleTime) {
		this.x = x;
		this.y = y;
		bindRole = role;
		dead = false;
		inUse = true;
		delay = 0;
		this.filterDraw = filterDraw;
		this.cycleTime = cycleTime;
		ani.setRotate(0);
		ani.setAction(aniNo, 1);
		return this;
	}

	/**
	 * Returns this so it can be chained onto newObject.
	 */
	public Animation setDelay(int d) {
		delay = d;
		return this;
	}

	@Override
	public void paint(Graphics g, float offX, float offY) {
		if (delay <= 0 && !dead) {
			float sx = x;
			float sy = y;
			if (bindRole != null) {
				sx = bindRole.centerX();
				sy = bindRole.centerY();
			}
			if (filterDraw) {
				// additive blending (src alpha, one)
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			ani.paint(g, sx + offX, sy + offY);
			// The blend mode stays set on g, so it is restored right after this draw; otherwise
			// every later sprite would also be drawn additively.
			if (filterDraw) {
				// back to normal alpha blending (src alpha, one minus src alpha)
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
		}
	}

	@Override
	public void logic() {
		// A dead instance stops ticking but stays inUse, so it is not reused until clear is
		// called.
		if (!dead) {
			if (delay > 0) {
				delay--;
			} else {
				if (ani != null) {
					ani.playAction();
				}

				if(cycleTime>=0){
					cycleTime--;	
				}

				if (cycleTime==-1) {
					if (ani.isEnd()) {
						dead = true;
					}
				} 
			}
		}
	}

	/**
	 * Keeps the loaded Playerr, so a later newObject with the same path can reuse this instance
	 * without reloading it.
	 */
	public void clear() {
		bindRole = null;
		inUse = false;
	}

	/**
	 * Appends ".bin" when missing, then takes the first slot in index order that is either empty
	 * or holds an idle instance of the same path.
	 */
	public static Animation newObject(String path, boolean isALRotate, float x, float y) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(path, 0, isALRotate, x, y, false);
				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(0, null, x, y, false, -1);
			}
		}

		// Every slot is busy or holds another path, so the pool is copied into one twice as large
		// and the search runs again; with 32 slots the new instance lands at index 32.
		Animation[] buff = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			buff[i] = nodes[i];
		}
		nodes = buff;
		return newObject(path, isALRotate, x, y);
	}

	public static Animation newObject(String path, int aniNo, boolean isALRotate, float x, float y) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(path, aniNo, isALRotate, x, y, false);
				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, null, x, y, false, -1);
			}
		}

		Animation[] buff = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			buff[i] = nodes[i];
		}
		nodes = buff;
		return newObject(path, aniNo, isALRotate, x, y);
	}

	/**
	 * After growing, this goes through the cycleTime overload with -1, which behaves the same as
	 * this overload.
	 */
	public static Animation newObject(String path, int aniNo, boolean isALRotate, float x, float y, boolean filterDraw) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(path, aniNo, isALRotate, x, y, filterDraw);
				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, null, x, y, filterDraw, -1);
			}
		}

		Animation[] buff = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			buff[i] = nodes[i];
		}
		nodes = buff;
		return newObject(path, aniNo, isALRotate, x, y, filterDraw, -1);
	}

	public static Animation newObject(String path, int aniNo, boolean isALRotate, float x, float y, boolean filterDraw, int cycleTime) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(path, null, aniNo, isALRotate, x, y, filterDraw, cycleTime);
				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, null, x, y, filterDraw, cycleTime);
			}
		}

		Animation[] buff = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			buff[i] = nodes[i];
		}
		nodes = buff;
		return newObject(path, aniNo, isALRotate, x, y, filterDraw, cycleTime);
	}

	/**
	 * Same search as the other overloads, but the result follows the given turret's centre.
	 */
	public static Animation newObject(String path, BaseTurret bind, int aniNo, boolean isALRotate, float x, float y, boolean filterDraw, int cycleTime) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Animation(path, bind, aniNo, isALRotate, x, y, filterDraw, cycleTime);
				return nodes[i];
			} else if (!nodes[i].inUse && nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, bind, x, y, filterDraw, cycleTime);
			}
		}

		Animation[] buff = new Animation[nodes.length * 2];
		for (int i = 0; i < nodes.length; i++) {
			buff[i] = nodes[i];
		}
		nodes = buff;
		return newObject(path, bind, aniNo, isALRotate, x, y, filterDraw, cycleTime);
	}

	/**
	 * Called only from releasePool; an instance still held elsewhere afterwards has a null ani.
	 */
	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Empties every slot but keeps the pool at its grown length, so later newObject calls start
	 * filling from index 0.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

}
