package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.brivavan.GdxTestSupport;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.sogmw.def.Level;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class EnemyHandlerTest {
	private MWDefenseMain main;
	private MWDefenseMapManager mm;
	private MWDefenseCover cover;

	@Before
	public void boot() {
		GdxTestSupport.boot();
		main = new MWDefenseMain(new IMWDefenseHandlerAdapter());
		main.create();
		GdxTestSupport.frame(main);
		cover = MWDefenseCover.instance;
		mm = MWDefenseMapManager.instance;
		Statics.finishTutorial = true;
		Arrays.fill(cover.achieveUnlock, true);
		cover.stars = new byte[3][Statics.LV_SUM];
	}

	private void start(int mode) {
		cover.selectedLevel = 0;
		cover.mode = mode;
		cover.diff = 1;
		cover.startLevel();
		GdxTestSupport.frames(main, 110);
	}

	/** Frames until the game ends or reaches wave; with kill every enemy on the map dies each frame. */
	private void run(boolean kill, int wave) {
		for (int i = 0; i < 60000 && !mm.finished && mm.handler.wave < wave; i++) {
			for (Role r = mm.map.roleList.start; kill && r != null; r = r.next) {
				if (r instanceof BaseEnemy && !((BaseEnemy) r).die) {
					((BaseEnemy) r).die();
				}
			}
			mm.logic();
		}
		GdxTestSupport.frame(main);
	}

	@Test
	public void levelPlaysWaveAfterWaveToAWin() {
		start(MWDefenseMapManager.MODE_NORMAL);
		run(true, 99);
		assertTrue(mm.win);
		assertEquals(Level.datas[0].waves - 1, mm.handler.wave);
		assertEquals(5, mm.newStar);
		assertEquals(5, cover.getStar(0));
	}

	@Test
	public void levelIsLostWhenTheLivesRunOut() {
		start(MWDefenseMapManager.MODE_NORMAL);
		mm.life = 1;
		run(false, 99);
		assertTrue(mm.finished);
		assertFalse(mm.win);
		assertTrue(mm.life <= 0);
	}

	@Test
	public void endlessModeRunsPastTheLevelsWaves() {
		start(MWDefenseMapManager.MODE_ENDLESS);
		int waves = Level.datas[0].waves;
		run(true, waves + 2);
		assertFalse(mm.finished);
		assertEquals(waves + 2, mm.handler.wave);
	}

	@Test
	public void blockingTheLastRouteIsRefused() throws Exception {
		start(MWDefenseMapManager.MODE_NORMAL);
		// Every route of map00 runs from column 0 to column 45: wall column 40 up to one free tile.
		int gap = -1;
		for (int y = 0; y < mm.map.rows; y++) {
			if (mm.map.canWalk(40, y)) {
				if (gap < 0 && mm.map.pass[y][40] == 0) {
					gap = y;
				} else {
					mm.map.pass[y][40] = 1;
				}
			}
		}
		assertNull(build(40, gap));
		assertEquals(0, mm.map.pass[gap][40]);
		assertNotNull(build(30, gap));
	}

	/** A Gatling tower, bought and placed as the player's build does it. */
	private Object build(int tileX, int tileY) throws Exception {
		Method addTower = MWDefenseMapManager.class.getDeclaredMethod("addTower", int.class, int.class, int.class, boolean.class, boolean.class);
		addTower.setAccessible(true);
		return addTower.invoke(mm, 0, tileX, tileY, true, true);
	}

	@Test
	public void aBuildReroutesTheWalkingEnemies() throws Exception {
		start(MWDefenseMapManager.MODE_NORMAL);
		while (!sent(0)) {
			mm.logic();
		}
		Role enemy = mm.map.roleList.start;
		while (!(enemy instanceof BaseEnemy)) {
			enemy = enemy.next;
		}
		// Over build ground, and off the map's edges between the entrance's first step and the target.
		for (int i = 0; i < enemy.path.length; i += 2) {
			int x = enemy.path[i], y = enemy.path[i + 1];
			assertTrue(mm.map.isPassType(x, y, PMap.FREE));
			assertTrue(i < 4 || i == enemy.path.length - 2 || x > 0 && y > 0 && x < mm.map.cols - 1 && y < mm.map.rows - 1);
		}
		int x = enemy.path[enemy.pIndex + 6], y = enemy.path[enemy.pIndex + 7];
		assertNotNull(build(x, y));
		for (int i = enemy.pIndex; i < enemy.path.length; i += 2) {
			assertFalse(enemy.path[i] == x && enemy.path[i + 1] == y);
		}
	}

	private boolean sent(int wave) {
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (r instanceof BaseEnemy && ((BaseEnemy) r).wave == wave) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void autosavedGameResumesAtItsWave() {
		start(MWDefenseMapManager.MODE_NORMAL);
		run(true, 2);
		for (int i = 0; i < 300; i++) {
			mm.logic();
		}
		assertTrue(sent(2));
		cover.continueGame();
		GdxTestSupport.frames(main, 110);
		assertEquals(2, mm.handler.wave);
		assertFalse(sent(2));
		for (int i = 0; i < 300; i++) {
			mm.logic();
		}
		assertTrue(sent(2));
	}
}
