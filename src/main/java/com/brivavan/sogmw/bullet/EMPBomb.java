/*
 * Shockwave bomb with its own pool. newObject reuses or creates a slot and hands the fall to
 * Bomb.set. blast walks every role on the map, stuns each enemy and spawns the Explo_emp explosion
 * at the bomb's position.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.sogmw.enemy.BaseEnemy;

import java.util.Arrays;

/**
 * Pooled shockwave bomb of the EMP bomber. Its range is unlimited: on impact every enemy on the map
 * is stunned (stopped, not attacking) for power ticks.
 */
public class EMPBomb extends Bomb {

	private static EMPBomb[] nodes = new EMPBomb[32];

	/**
	 * A shockwave bomb falling from (x, y) to (x, toy) that stuns every enemy for power ticks.
	 */
	public static EMPBomb newObject(PMap map, float x, float y, float toy, float power, int r, int team) {
		int i = freeSlot(nodes);
		if (i == nodes.length) {
			nodes = Arrays.copyOf(nodes, i * 2);
		}
		if (nodes[i] == null) {
			nodes[i] = new EMPBomb();
		}
		return (EMPBomb) nodes[i].set(map, x, y, toy, power, r, team, 18);
	}

	protected void blast() {
		for (Role role = map.roleList.start; role != null; role = role.next) {
			// Effect 0 with stop true halts both movement and firing for power ticks; setBuff
			// keeps the longer of the running duration and the new one.
			if (role.isEnemy) {
				((BaseEnemy) role).setBuff(0, (int) power, true);
			}
		}
		explode("Explo_emp", x, y, "bomb_explo.ogg");
	}

	public static void releasePool() {
		releasePool(nodes);
	}
}
