/*
 * Builds the per-level tables in a static block and makes waves on demand. getWave picks enemy
 * kinds from a pool that grows with the level and chooses one or two entries by a fixed formula.
 * It scales their hp and counts by wave, level and difficulty. It reads Level.datas and
 * Enemys.datas, so both must be loaded first.
 */
package com.brivavan.sogmw.def;

import com.brivavan.sogmw.Statics;

import java.util.Vector;

/**
 * Per-level tables and the wave lists. Waves are made by formula, so endless mode never runs out.
 */
public class LevelData {
	/** Fixed routes (Paths): towers never block them, so no re-pathing or path tests. */
	public static boolean[] firmPath = new boolean[Statics.LV_SUM];
	/** Upgrade points per new star. */
	public static int[] levelRewardPts = new int[Statics.LV_SUM];
	/** Lives needed for 5, 4, 3, 2 and 1 stars, per difficulty; EASY never reaches 3 stars. */
	public static int[][] starLife = { { 1000, 1000, 1000, 10, 1 }, { 20, 15, 10, 5, 1 }, { 16, 12, 8, 4, 1 } };
	/**
	 * Hit point factor for difficulty index 0, 1 and 2.
	 */
	private static final float[] DIFF_HP = { 0.7f, 1f, 1.4f };

	static {
		for (int i = 0; i < Statics.LV_SUM; i++) {
			// Every third level (2, 5, 8 and so on) has a fixed route. Reward points are 2 up to
			// level 9 and 3 from level 10.
			firmPath[i] = i % 3 == 2;
			levelRewardPts[i] = 2 + i / 10;
		}
	}

	/**
	 * The entries of wave (0-based) on level at difficulty diff. Zombie kinds open up as the
	 * levels go on, vehicles from level 5, and aircraft only where the level's flyType allows.
	 * Hit points grow with the wave, the level and the difficulty.
	 */
	public static Vector<LevelWaveBean> getWave(int level, int diff, int wave) {
		Vector<Integer> pool = new Vector<Integer>();
		// Zombie kinds run from 0 to 1 + level / 2, capped at 6: level 0 gets kinds 0 and 1, level
		// 10 gets all seven.
		for (int id = 0; id < 7 && id <= 1 + level / 2; id++) {
			pool.add(id);
		}
		if (level >= 5) {
			pool.add(7);
		}
		if (level >= 10) {
			pool.add(8);
		}
		if (level >= 15) {
			pool.add(9);
		}
		// On a flying level, every fourth wave (3, 7, 11 and so on) holds only the last enemy
		// kind.
		if (Level.datas[level].flyType != 0 && wave % 4 == 3) {
			pool.clear();
			pool.add(Enemys.datas.length - 1);
		}
		// Every fifth wave (4, 9 and so on) has two entries.
		int kinds = wave % 5 == 4 ? 2 : 1;
		Vector<LevelWaveBean> list = new Vector<LevelWaveBean>();
		for (int i = 0; i < kinds; i++) {
			// The pick is deterministic: level 2, wave 1, entry 0 gives (7 + 6) % 3 = 1, so kind
			// 1.
			int id = pool.get((wave * 7 + level * 3 + i * 5) % pool.size());
			Enemys.EnemyBean e = Enemys.datas[id];
			// Example: base 100 hp at wave 5, level 10, normal difficulty gives 100 * 2 * 1.8 * 1
			// = 360.
			int hp = (int) (e.hp * (1 + 0.2f * wave) * (1 + 0.08f * level) * DIFF_HP[diff]);
			// Plain zombies come in groups of 3 + wave / 3 and other kinds in groups of 1 + wave /
			// 6; both are capped at 20 on the next step.
			int sum = id < 7 && e.special == 0 ? 3 + wave / 3 : 1 + wave / 6;
			// The entrance cycles through 0 to 3 with the wave, and a second entry uses the next
			// entrance.
			list.add(new LevelWaveBean(id, hp, sum > 20 ? 20 : sum, (wave + i) % 4));
		}
		return list;
	}
}
