/*
 * Cannon shell built on Missile with its own pool. The constructor switches off homing and sets a
 * 60 splash radius, so Missile.execute splashes at a fixed aim point. This class adds a crater and
 * a sound chosen by level.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.tower.BaseTurret;

import java.util.Arrays;

/**
 * Pooled shell of the CannonTurret. It flies to where the target stood when fired, hurts every
 * ground unit within 60 of that point and leaves a crater.
 */
public class CannonBullet extends Missile {

	private static CannonBullet[] nodes = new CannonBullet[32];

	public CannonBullet() {
		action = 12;
		lineSpeed = 12;
		// Without homing, the aim taken in set stays fixed for the whole flight.
		homing = false;
		r = 60;
		explo = "Explo_cannon";
	}

	/**
	 * A CannonTurret shell from (orgx, orgy) at the target's current spot; set from afterwards.
	 */
	public static CannonBullet newObject(PMap map, float orgx, float orgy, BaseTurret target, float power, int level) {
		int i = freeSlot(nodes);
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new CannonBullet();
		}
		return (CannonBullet) nodes[i].set(map, orgx, orgy, target, power, level);
	}

	public void execute() {
		if (!dead) {
			// super.execute has already moved x, y to the aim point, so the crater lands there;
			// the dead check stops a second call from adding another crater.
			super.execute();
			((MWDefenseMap) map).addDynamicObject(MWDefenseMap.cannoncrater, (int) x, (int) y);
		}
	}

	protected String sound() {
		// Level 0 plays cannon_explo0.ogg, so every shell level needs its own sound file.
		return "cannon_explo" + level + ".ogg";
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
