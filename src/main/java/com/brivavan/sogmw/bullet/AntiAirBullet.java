/*
 * Pooled anti-air shell. newObject reuses a free instance from a static array, growing the array
 * when needed, and then set configures it. releasePool empties the array.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.tower.BaseTurret;

import java.util.Arrays;

/**
 * Pooled fast shell of the AntiAirTurret against flying units.
 */
public class AntiAirBullet extends Missile {

	private static AntiAirBullet[] nodes = new AntiAirBullet[32];

	public AntiAirBullet() {
		// The constructor fixes action 6 and a step of 20 once for each pooled instance.
		action = 6;
		lineSpeed = 20;
	}

	/**
	 * An AntiAirTurret shell from (orgx, orgy) at a flying target; set from afterwards.
	 */
	public static AntiAirBullet newObject(PMap map, float orgx, float orgy, BaseTurret target, float power, int level) {
		int i = freeSlot(nodes);
		// freeSlot returns the array length when every slot is busy; the pool then doubles, for
		// example from 32 to 64, and slot 32 gets a new shell.
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new AntiAirBullet();
		}
		return (AntiAirBullet) nodes[i].set(map, orgx, orgy, target, power, level);
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
