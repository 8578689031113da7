/*
 * Helicopter missile with its own pool. The constructor only sets flight action 19 and speed 8;
 * Missile supplies the homing, the hit on the tower and the explosion.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.tower.BaseTurret;

import java.util.Arrays;

/**
 * Pooled homing missile that a helicopter fires at a tower in battle mode.
 */
public class HelicopterMissile extends Missile {

	private static HelicopterMissile[] nodes = new HelicopterMissile[32];

	public HelicopterMissile() {
		action = 19;
		lineSpeed = 8;
	}

	/**
	 * A helicopter's missile from (orgx, orgy) at a tower; set from to the helicopter afterwards.
	 */
	public static HelicopterMissile newObject(PMap map, float orgx, float orgy, BaseTurret target, float power) {
		int i = freeSlot(nodes);
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new HelicopterMissile();
		}
		// Level 0 keeps the flight action at 19. The caller must set from after this call, because
		// set clears it.
		return (HelicopterMissile) nodes[i].set(map, orgx, orgy, target, power, 0);
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
