/*
 * Moves one unit across a PMap tile by tile. walkTo asks the map for a path and setPath starts it.
 * Each tick, MapManager.roleMove calls move, which lets extraMove or the AI act, advances along
 * the path, turns the role to face its move and updates the tile fields through setBaseLoc.
 * Subclasses draw through drawBody and add behaviour through the protected hooks.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A unit on the map. A walker follows path, a flat list of tile x,y pairs: each tick it moves
 * getSpeed() pixels toward the centre of the waypoint tile at pIndex, and takes the next pair on
 * arrival. Directions: 0 down, 1 up, 2 left, 3 right.
 */
public class Role extends Block {
	public int id, xTile, yTile, depth, direct, pIndex, targetX, targetY;
	public String name;
	public Role next;
	public boolean isEnemy, isTurret, notifyChangedTile;
	/** The pixels moved along the path in the last tick; 0 when standing. */
	public float moveX, moveY;
	public float speed = 1;
	public Entity entity;
	public PMap map;
	public int[] path;
	public AI ai;

	public Role() {
	}

	public Role(Entity entity, PMap map) {
		this.entity = entity;
		this.map = map;
	}

	public Role(int id, Object data, Entity entity, PMap map) {
		this(entity, map);
		this.id = id;
	}

	/** Starts the path at its first pair. */
	public void setPath(int[] tilePairs) {
		path = tilePairs;
		pIndex = 0;
	}

	/** Finds a path from the current tile to the tile of (px, py); false when none exists. */
	public boolean walkTo(int px, int py) {
		// Pixel positions become tiles by dividing by tileWH; a null result from findPath clears
		// the path, so the role stands.
		setPath(map.findPath((int) x / PMap.tileWH, (int) y / PMap.tileWH, px / PMap.tileWH, py / PMap.tileWH));
		return path != null;
	}

	public boolean inPath() {
		return path != null && pIndex < path.length;
	}

	public boolean isStand() {
		return !inPath() && moveX == 0 && moveY == 0;
	}

	public boolean isLocked() {
		return false;
	}

	public void logic() {
	}

	/** This game's roles have one move style. */
	public void setMoveStyle(int moveStyle) {
	}

	public void setBaseLoc(float x, float y) {
		this.x = x;
		this.y = y;
		int tx = (int) x / PMap.tileWH, ty = (int) y / PMap.tileWH;
		// notifyChangedTile is true only for the tick in which the role entered a new tile.
		notifyChangedTile = tx != xTile || ty != yTile;
		xTile = tx;
		yTile = ty;
	}

	public void setLocation(float x, float y) {
		setBaseLoc(x, y);
	}

	public float centerX() {
		return x;
	}

	public float centerY() {
		return y;
	}

	public float getDistance(Role r) {
		return getDistance(r.x, r.y);
	}

	public float getDistance(float px, float py) {
		return (float) Math.sqrt((px - x) * (px - x) + (py - y) * (py - y));
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getSpeed() {
		return speed;
	}

	public int getDirect() {
		return direct;
	}

	public void setDirect(int d) {
		if (couldSetDirect()) {
			direct = d;
		}
	}

	public boolean couldSetDirect() {
		return true;
	}

	/** Returns true when the role moved itself this tick, so the path is not followed. */
	protected boolean extraMove(PMap map) {
		return false;
	}

	/** Called after every move to fit the animation to the direction. */
	protected void playAniState(PMap map) {
	}

	/** One tick of movement, called by MapManager.roleMove. */
	public void move(PMap map) {
		if (!extraMove(map)) {
			if (ai != null) {
				// The AI runs before the step, so a path it replaces is followed on this same
				// tick.
				ai.logic(map);
			}
			float ox = x, oy = y, s = getSpeed();
			while (s > 0 && inPath()) {
				// Waypoints are tile centres: with tileWH 30, tile 1 is at x 45 (30 + 15).
				float dx = path[pIndex] * PMap.tileWH + PMap.tileWH / 2 - x;
				float dy = path[pIndex + 1] * PMap.tileWH + PMap.tileWH / 2 - y;
				float d = (float) Math.sqrt(dx * dx + dy * dy);
				// On reaching the waypoint the role snaps to it and carries the leftover speed on
				// to the next one, so a fast role does not pause at each waypoint; for example,
				// speed 5 with 3 pixels left to go moves 3, then 2 toward the next waypoint.
				if (d <= s) {
					x += dx;
					y += dy;
					s -= d;
					pIndex += 2;
				} else {
					x += dx * s / d;
					y += dy * s / d;
					s = 0;
				}
			}
			moveX = x - ox;
			moveY = y - oy;
			if (moveX != 0 || moveY != 0) {
				// The larger axis of the move sets the facing, and ties go vertical; moveX -3 with
				// moveY 2 gives 2, left.
				int d = Math.abs(moveX) > Math.abs(moveY) ? (moveX < 0 ? 2 : 3) : (moveY < 0 ? 1 : 0);
				if (d != direct) {
					setDirect(d);
				}
			}
		}
		// This also runs when extraMove moved the role, so the tile fields stay current either
		// way.
		setBaseLoc(x, y);
		playAniState(map);
	}

	/** Draws drawBody while visible. */
	public void paint(Graphics g, float offx, float offy) {
		if (isVisible()) {
			drawBody(g, offx, offy);
		}
	}

	public void drawBody(Graphics g, float offx, float offy) {
	}

	public void clear() {
	}
}
