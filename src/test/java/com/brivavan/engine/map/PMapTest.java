/*
 * Tests the perspective map's path search and role handling on hand-made grids, so no map data is
 * loaded. walled() builds a 5x5 pass grid with a tower column; findPath returns flat x,y tile
 * pairs. A Role walks such a path and re-routes when a tower appears mid-walk, and the role list
 * stays ordered by depth, then by y.
 */
package com.brivavan.engine.map;

import static org.junit.Assert.*;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AIList;

import org.junit.Test;

public class PMapTest {
	/**
	 * Tile size in pixels, used to turn tile indices into pixel centres such as T / 2.
	 */
	private static final int T = PMap.tileWH;

	/** 5x5 free ground with towers on column 2, rows 0..3. */
	private static PMap walled() {
		PMap m = new PMap(null);
		m.cols = m.rows = 5;
		// The grid is indexed [row][column]; row 4 keeps column 2 open, so (2,4) is the only way
		// across.
		m.pass = new byte[5][5];
		for (int r = 0; r < 4; r++) {
			m.pass[r][2] = PMap.TOWER;
		}
		return m;
	}

	/**
	 * Checks that every tile of the flat pair list is walkable and that consecutive tiles are
	 * exactly one orthogonal step apart.
	 */
	private static void assertWalkable(PMap m, int[] p) {
		for (int i = 0; i < p.length; i += 2) {
			assertTrue(m.canWalk(p[i], p[i + 1]));
			if (i > 0) {
				assertEquals(1, Math.abs(p[i] - p[i - 2]) + Math.abs(p[i + 1] - p[i - 1]));
			}
		}
	}

	@Test
	public void findPathGoesAroundTowersAndFailsWhenWalledOff() {
		PMap m = walled();
		int[] p = m.findPath(0, 0, 4, 0);
		assertArrayEquals(new int[] { 0, 0 }, new int[] { p[0], p[1] });
		assertArrayEquals(new int[] { 4, 0 }, new int[] { p[p.length - 2], p[p.length - 1] });
		// Down from (0,0) to (0,4), across to (4,4), then up to (4,0): 12 steps, 13 tiles, 26
		// ints.
		assertEquals(2 * 13, p.length);
		assertWalkable(m, p);
		// Closing (2,4) cuts the grid in two; a target that is itself a tower also gives null.
		m.pass[4][2] = PMap.OBSTACLE;
		assertNull(m.findPath(0, 0, 4, 0));
		assertNull(m.findPath(0, 0, 2, 0));
	}

	@Test
	public void walkerFollowsPathAndAiRoutesAroundNewTower() {
		PMap m = walled();
		// Reopens (2,1), so the first route crosses column 2 at row 1.
		m.pass[1][2] = PMap.FREE;
		Role r = new Role(null, m);
		r.ai = AIList.getAI(0, r);
		r.setSpeed(7);
		r.setLocation(T / 2, T / 2);
		assertTrue(r.walkTo(4 * T + T / 2, T / 2));
		r.move(m);
		// The first move goes one step of speed 7 down in y, toward row 1, with direction 0.
		assertEquals(T / 2 + 7, r.y, 0.01f);
		assertEquals(0, r.getDirect());
		// Closing the gap mid-walk forces a new route; every tile the role stands on along the way
		// must stay walkable.
		m.pass[1][2] = PMap.TOWER;
		for (int i = 0; i < 200 && r.inPath(); i++) {
			r.move(m);
			assertTrue(m.canWalk(r.xTile, r.yTile));
		}
		assertFalse(r.inPath());
		assertEquals(4 * T + T / 2, r.x, 0.01f);
		assertEquals(T / 2, r.y, 0.01f);
		// One more move after arriving leaves the role standing.
		r.move(m);
		assertTrue(r.isStand());
	}

	private static Role role(int depth, float y) {
		Role r = new Role();
		r.depth = depth;
		r.y = y;
		return r;
	}

	@Test
	public void roleListKeepsDepthOrderThroughRemoveAndSort() {
		PMap m = new PMap(null);
		// Depth 10000 sorts after every depth 0 role; within one depth the smaller y comes first.
		Role a = role(0, 50), plane = role(10000, 0), c = role(0, 10), d = role(0, 60);
		m.addRole(a);
		m.addRole(plane);
		m.addRole(c);
		assertOrder(m, c, a, plane);
		m.roleList.remove(a);
		m.addRole(d);
		assertOrder(m, c, d, plane);
		c.y = 200;
		// The list is not re-ordered when y changes, so sort() is needed after moving c.
		m.roleList.sort();
		assertOrder(m, d, c, plane);
		m.roleList.remove(plane);
		assertOrder(m, d, c);
	}

	/**
	 * Walks start through next and requires the list to end exactly after the expected roles.
	 */
	private static void assertOrder(PMap m, Role... expected) {
		Role r = m.roleList.start;
		for (Role e : expected) {
			assertSame(e, r);
			r = r.next;
		}
		assertNull(r);
	}
}
