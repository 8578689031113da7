/*
 * Homing missile pool, and the base of the other shells. newObject reuses a free slot or grows the
 * array, and set resets all per-shot state and aims. logic re-aims each tick while homing and the
 * target lives, steps by speed, and calls execute within one step. execute either splashes or
 * hits, then spawns the explosion. Subclasses change only constructor fields, sound and execute,
 * and keep their own pools.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.tower.BaseTurret;

import java.util.Arrays;

/**
 * Pooled homing missile of the MissileTurret against ground units. It steers toward the target's
 * current position (planes are aimed 150 higher) and hurts it on arrival; a target that dies first
 * leaves it flying to the last aim point. Subclasses change the look, speed, splash and side.
 */
public class Missile extends BaseBullet {

	public Playerr ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
	public BaseTurret target;
	public int level;
	/** Splash radius; 0 hurts the target alone. */
	protected int r;
	/**
	 * When false, the aim taken in set stays fixed for the whole flight.
	 */
	protected boolean homing = true;
	/** Bullet action of the shell in flight at level 0; level adds to it. */
	protected int action = 3;
	protected String explo = "Explo_bullet";

	/**
	 * Holds only this class's objects; subclass pools are separate, so releasing one pool leaves
	 * the others alone.
	 */
	private static Missile[] nodes = new Missile[32];

	public Missile() {
		lineSpeed = 8;
	}

	/**
	 * A MissileTurret missile from (orgx, orgy) at a ground target; set from afterwards so the kill
	 * gives the turret its experience.
	 */
	public static Missile newObject(PMap map, float orgx, float orgy, BaseTurret target, float power, int level) {
		int i = freeSlot(nodes);
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new Missile();
		}
		return nodes[i].set(map, orgx, orgy, target, power, level);
	}

	public Missile set(PMap map, float orgx, float orgy, BaseTurret target, float power, int level) {
		setInUse(true);
		dead = false;
		this.map = map;
		this.x = this.orgx = orgx;
		this.y = this.orgy = orgy;
		this.target = target;
		this.power = power;
		this.level = level;
		// Cleared on every reuse so a recycled missile never credits its previous shooter; callers
		// set from after newObject.
		from = null;
		aim();
		// The flight sprite is action plus level, e.g. 3 + 2 = 5 for a level 2 missile.
		ani.setAction(action + level, -1);
		return this;
	}

	private void aim() {
		tox = target.x;
		// Planes are painted 150 above their map position, so the aim goes to the painted body.
		toy = target.isPlane() ? target.y - 150 : target.y;
		// The step is recomputed from the current position, so each re-aim bends the path toward
		// the moving target.
		calcSpeed(x, y, tox, toy, lineSpeed);
		ani.setRotate(-getAngle() + 90);
	}

	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			ani.paint(g, x + offx, y + offy);
		}
	}

	public void logic() {
		if (!dead) {
			// aim reads target, so target must be non-null even when homing is off, because the
			// die check reads it here and in execute.
			if (homing && !target.die) {
				aim();
			}
			ani.playAction();
			// Arrival counts at one step away rather than exactly, so the missile never
			// overshoots; execute then snaps it onto the aim point.
			if (Tool.getDistance(x, y, tox, toy) <= lineSpeed) {
				execute();
			} else {
				x += speed[0];
				y += speed[1];
			}
		}
	}

	/**
	 * Explodes at the aim point: splash when r is set, else a hit on the living target.
	 */
	public void execute() {
		if (!dead) {
			dead = true;
			x = tox;
			y = toy;
			// With r at 0 the hit needs a living target; the explosion is spawned either way.
			if (r > 0) {
				splash(r, power, 0);
			} else if (!target.die) {
				hit(target, power, 0);
			}
			explode(explo, x, y, sound());
		}
	}

	/**
	 * Sound of the explosion, or null.
	 */
	protected String sound() {
		return null;
	}

	void dispose() {
		ani.clear();
		ani = null;
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
