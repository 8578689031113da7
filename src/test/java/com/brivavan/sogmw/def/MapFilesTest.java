/*
 * Loads the level table and each open level's map with only file access and the asset root set,
 * then checks the maps against the routes. Firm-path levels must have every step of their four
 * routes on road tiles. Free-path levels must let all four entrances reach their targets, and
 * every tile that is not an obstacle must be free ground reachable from target 0. Level.load must
 * also copy each route's end points into the born and target fields.
 */
package com.brivavan.sogmw.def;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.brivavan.engine.Global;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.Statics;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapFilesTest {
	@BeforeClass
	public static void load() {
		// Gives the loaders file access and the asset root without booting the game.
		Gdx.files = new HeadlessFiles();
		Global.setRootSuffix("sogmw/rpg/");
		Level.load();
	}

	@Test
	public void fixedRoutesRunOverRoadTilesOfTheirMap() {
		for (int lv = 0; lv < Statics.OPEN_LV; lv++) {
			if (!LevelData.firmPath[lv]) {
				continue;
			}
			PMap map = new PMap(null);
			map.loadMap(Level.datas[lv].mapName, -1, -1, false, false);
			for (int k = 0; k < 4; k++) {
				int[] p = Paths.getPaths(lv, k);
				int x = p[0], y = p[1];
				assertTrue(map.isPassType(x, y, PMap.ROAD));
				for (int i = 2; i < p.length; i += 2) {
					// Each leg must be straight, sharing either the column or the row of the
					// previous point.
					assertTrue("level " + lv + " route " + k, p[i] == x || p[i + 1] == y);
					// Steps one tile at a time toward the next point and checks every tile: from
					// (2, 5) to (6, 5) it checks (3, 5) through (6, 5).
					while (x != p[i] || y != p[i + 1]) {
						x += Integer.signum(p[i] - x);
						y += Integer.signum(p[i + 1] - y);
						assertTrue("level " + lv + " route " + k + " at " + x + "," + y, map.isPassType(x, y, PMap.ROAD));
					}
				}
			}
		}
	}

	/** Free-path levels walk on the ground that towers stand on: no road, and every tile not an obstacle reachable. */
	@Test
	public void freePathLevelsCrossAFieldOfBuildGround() {
		for (int lv = 0; lv < Statics.OPEN_LV; lv++) {
			if (LevelData.firmPath[lv]) {
				continue;
			}
			PMap map = new PMap(null);
			Level.LevelBean row = Level.datas[lv];
			map.loadMap(row.mapName, -1, -1, false, false);
			for (int k = 0; k < 4; k++) {
				assertNotNull("level " + lv + " entrance " + k, map.findPath(row.bornX[k], row.bornY[k], row.targetX[k], row.targetY[k]));
			}
			for (int y = 0; y < map.rows; y++) {
				for (int x = 0; x < map.cols; x++) {
					// A tile passes if it is an obstacle, or free ground with a path from target
					// 0.
					assertTrue("level " + lv + " at " + x + "," + y, map.isPassType(x, y, PMap.OBSTACLE)
							|| map.isPassType(x, y, PMap.FREE) && map.findPath(row.targetX[0], row.targetY[0], x, y) != null);
				}
			}
		}
	}

	@Test
	public void levelLoadTakesBornAndTargetFromRouteEnds() {
		assertEquals(Statics.LV_SUM, Level.datas.length);
		for (int lv = 0; lv < Statics.OPEN_LV; lv++) {
			for (int k = 0; k < 4; k++) {
				int[] p = Paths.getPaths(lv, k);
				Level.LevelBean row = Level.datas[lv];
				assertArrayEquals(new int[] { p[0], p[1], p[p.length - 2], p[p.length - 1] },
						new int[] { row.bornX[k], row.bornY[k], row.targetX[k], row.targetY[k] });
			}
		}
		// The first level past OPEN_LV has born x 0, and the last level still names a map.
		assertEquals(0, Level.datas[Statics.OPEN_LV].bornX[0]);
		assertNotNull(Level.datas[Statics.LV_SUM - 1].mapName);
	}
}
