/*
 * Anti-air missile with its own pool. The constructor raises speed from 8 to 10. Missile.aim
 * already lifts the aim by 150 for planes, so the flight and the hit are Missile's.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.tower.BaseTurret;

import java.util.Arrays;

/**
 * Pooled homing missile of the MissileTurret against flying units.
 */
public class Missile4Air extends Missile {

	private static Missile4Air[] nodes = new Missile4Air[32];

	public Missile4Air() {
		lineSpeed = 10;
	}

	/**
	 * A MissileTurret missile from (orgx, orgy) at a flying target; set from afterwards.
	 */
	public static Missile4Air newObject(PMap map, float orgx, float orgy, BaseTurret target, float power, int level) {
		int i = freeSlot(nodes);
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new Missile4Air();
		}
		// The cast is needed because Missile.set returns Missile; objects from this pool are
		// always Missile4Air.
		return (Missile4Air) nodes[i].set(map, orgx, orgy, target, power, level);
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
