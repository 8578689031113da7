/*
 * Each tick, before its owner steps, checks the tiles between the owner's tile and its current
 * waypoint. When one of them can no longer be walked, it repaths to the path's last tile.
 */
package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * The ground walker: while its owner follows a path, it checks the tiles up to the next waypoint
 * and, when one became unwalkable (a tower was built there), finds a new path to the path's end.
 */
public class AI {
	public Role owner;

	public AI(Role owner) {
		this.owner = owner;
	}

	public void logic(PMap map) {
		Role r = owner;
		if (!r.inPath()) {
			return;
		}
		int wx = r.path[r.pIndex], wy = r.path[r.pIndex + 1];
		int cx = (int) r.x / PMap.tileWH, cy = (int) r.y / PMap.tileWH;
		while (cx != wx || cy != wy) {
			// Steps toward the waypoint on both axes at once; from (2,3) to waypoint (4,3) it
			// checks (3,3) and then (4,3).
			cx += Integer.signum(wx - cx);
			cy += Integer.signum(wy - cy);
			if (!map.canWalk(cx, cy)) {
				int n = r.path.length;
				// If no new path exists, walkTo leaves path null and the owner stops.
				r.walkTo(r.path[n - 2] * PMap.tileWH + PMap.tileWH / 2, r.path[n - 1] * PMap.tileWH + PMap.tileWH / 2);
				return;
			}
		}
	}
}
