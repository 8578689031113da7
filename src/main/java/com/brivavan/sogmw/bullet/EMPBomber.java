/*
 * Bomber that drops a single EMPBomb. It passes a bomb count of 1 to Bomber, sets the drop column
 * from dropX and plays action 1. bomb() builds the shockwave bomb at the bomber's current
 * position.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;

/**
 * The shockwave strike, an over-sky object: the shockwave bombers (Bomber action 1) cross the map
 * like the carpet bombers and drop a single EMPBomb over the column dropX, which stuns every enemy
 * for power ticks.
 */
public class EMPBomber extends Bomber {

	public EMPBomber(Playerr ani, PMap map, int team, float orgx, float orgy, float tox, float toy, int bombSum, float power, int r, float dropX) {
		super(ani, map, team, orgx, orgy, tox, toy, 1, power, r);
		// The drop point is half a tile past dropX.
		nextDrop = dropX + PMap.tileWH / 2;
		ani.playAction(1, -1);
	}

	protected Bomb bomb(float groundY) {
		// The bomb falls from the bomber's current x, y down to groundY.
		return EMPBomb.newObject(map, x, y, groundY, power, r, team);
	}
}
