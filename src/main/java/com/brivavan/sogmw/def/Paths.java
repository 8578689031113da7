/*
 * Route table. MAPS holds four entrance routes per map, the static block shares them among levels
 * by level % 6, and getPaths returns one route as a flat x,y array. Levels get the same arrays,
 * not copies, so changing a route changes it for every level on that map.
 */
package com.brivavan.sogmw.def;

import com.brivavan.sogmw.Statics;

/**
 * Routes per level and entrance: flat tile x,y pairs from the born point to the target, one pair
 * per corner (the walker goes straight between them). Level i plays map i % 6 (its mapName in
 * Level.bin), so levels share their map's routes. Fixed-route levels (LevelData.firmPath; maps 02
 * and 05) walk them over road tiles; free-path levels take only their ends, as Level.load does, and
 * find their own way across the field.
 */
public class Paths {
	/**
	 * In map02, entrances 0 and 2 share a route, and so do entrances 1 and 3; within each map
	 * every route ends at the same tile.
	 */
	private static final int[][][] MAPS = {
		{// map00
			{0,5, 20,5, 20,15, 45,15},
			{0,24, 20,24, 20,15, 45,15},
			{0,5, 34,5, 34,15, 45,15},
			{0,24, 34,24, 34,15, 45,15},
		},
		{// map01
			{6,0, 6,20, 23,20, 23,29},
			{39,0, 39,20, 23,20, 23,29},
			{6,0, 6,8, 23,8, 23,29},
			{39,0, 39,8, 23,8, 23,29},
		},
		{// map02
			{0,4, 38,4, 38,14, 7,14, 7,25, 45,25},
			{0,14, 7,14, 7,25, 45,25},
			{0,4, 38,4, 38,14, 7,14, 7,25, 45,25},
			{0,14, 7,14, 7,25, 45,25},
		},
		{// map03
			{0,3, 12,3, 12,15, 23,15},
			{45,3, 33,3, 33,15, 23,15},
			{0,27, 12,27, 12,15, 23,15},
			{45,27, 33,27, 33,15, 23,15},
		},
		{// map04
			{0,2, 10,2, 10,10, 20,10, 20,18, 30,18, 30,27, 45,27},
			{17,0, 17,10, 20,10, 20,18, 30,18, 30,27, 45,27},
			{0,22, 30,22, 30,27, 45,27},
			{45,5, 38,5, 38,27, 45,27},
		},
		{// map05
			{0,6, 28,6, 28,18, 57,18},
			{0,30, 28,30, 28,18, 57,18},
			{14,0, 14,18, 28,18, 57,18},
			{44,35, 44,18, 57,18},
		},
	};
	/**
	 * One slot per OPEN_LV level; getPaths with a level at or beyond that bound throws.
	 */
	public static int[][][] paths = new int[Statics.OPEN_LV][][];
	static {
		for (int i = 0; i < paths.length; i++) {
			paths[i] = MAPS[i % MAPS.length];
		}
	}

	public static int[] getPaths(int level, int entrance) {
		// The returned array is twice the corner count long, e.g. 8 for map00's four-corner
		// routes.
		return paths[level][entrance];
	}
}
