/*
 * Drives whole levels through MWDefenseMapManager.logic() instead of drawn frames, with a fresh
 * game per test on the default handler adapter. start() begins level 1 at difficulty 1 in a given
 * mode. run() steps the logic, optionally killing every live enemy first, until the level ends or
 * reaches a wave. Other tests place towers by replaying the HUD drag-and-drop, sell through the
 * tower's menu, or call the private addTower by reflection, then check the pass grid and enemy
 * paths.
 */
package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import com.brivavan.GdxTestSupport;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.animation.normal.CollisionArea;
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
		// A new game per test keeps finished, win and money from leaking between tests.
		GdxTestSupport.boot();
		main = new MWDefenseMain(new IMWDefenseHandlerAdapter());
		main.create();
		GdxTestSupport.frame(main);
		cover = MWDefenseCover.instance;
		mm = MWDefenseMapManager.instance;
		Statics.finishTutorial = true;
		Arrays.fill(cover.achieveUnlock, true);
		// Stars are cleared so the stars counted after a win come from this run alone.
		cover.stars = new byte[3][Statics.LV_SUM];
	}

	private void start(int mode) {
		cover.selectedLevel = 0;
		cover.mode = mode;
		cover.diff = 1;
		cover.startLevel();
		// 110 frames carry the level past its loading screen.
		GdxTestSupport.frames(main, 110);
	}

	/** Frames until the game ends or reaches wave; with kill every enemy on the map dies each frame. */
	private void run(boolean kill, int wave) {
		// Capped at 60000 steps, so a stuck level fails instead of hanging.
		for (int i = 0; i < 60000 && !mm.finished && mm.handler.wave < wave; i++) {
			// Enemies are killed before each logic step, so they never reach the target.
			for (Role r = mm.map.roleList.start; kill && r != null; r = r.next) {
				if (r instanceof BaseEnemy && !((BaseEnemy) r).die) {
					((BaseEnemy) r).die();
				}
			}
			mm.logic();
		}
		// One drawn frame renders the state the loop ended in.
		GdxTestSupport.frame(main);
	}

	@Test
	public void levelPlaysWaveAfterWaveToAWin() {
		start(MWDefenseMapManager.MODE_NORMAL);
		// Wave 99 is never reached, so the loop runs until the level finishes: a win on the last
		// wave, waves - 1, with 5 stars.
		run(true, 99);
		assertTrue(mm.win);
		assertEquals(Level.datas[0].waves - 1, mm.handler.wave);
		assertEquals(5, mm.newStar);
		assertEquals(5, cover.getStar(0));
	}

	@Test
	public void levelIsLostWhenTheLivesRunOut() {
		start(MWDefenseMapManager.MODE_NORMAL);
		// With one life and no kills, the first enemy to reach the target ends the level.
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
		// Endless mode keeps sending waves past the level's count without finishing.
		run(true, waves + 2);
		assertFalse(mm.finished);
		assertEquals(waves + 2, mm.handler.wave);
	}

	@Test
	public void blockingTheLastRouteIsRefused() throws Exception {
		start(MWDefenseMapManager.MODE_NORMAL);
		// The target of level 1 lies on the map's right edge: towers above it and left of it leave
		// one way in, from below, that a Gatling (slot 0) or a 2x2 Missile Turret (slot 2) closes.
		int tx = Level.datas[0].targetX[0], ty = Level.datas[0].targetY[0];
		// Towers above and left of the target are accepted, and the accepted drop marks the tile
		// 1.
		assertEquals(0x8867cd00, drop(0, tx, ty - 1));
		assertEquals(0x8867cd00, drop(0, tx - 1, ty));
		assertEquals(1, mm.map.pass[ty][tx - 1]);
		float money = mm.money;
		// Either drop would close the last way in, so both are refused, no money is charged, and
		// the tile below stays 0.
		assertEquals(0x88ff8800, drop(0, tx, ty + 1));
		assertEquals(0x88ff8800, drop(2, tx - 1, ty + 1));
		assertEquals(money, mm.money, 0);
		assertEquals(0, mm.map.pass[ty + 1][tx]);
		// Selling the left tower reopens a route, so the drop below is now accepted.
		sell(tx - 1, ty);
		assertEquals(0x8867cd00, drop(0, tx, ty + 1));
		assertEquals(1, mm.map.pass[ty + 1][tx]);
	}

	/** Drags tower slot i onto the tile and lets go there; returns the footprint's colour over the tile. */
	private int drop(int i, int tileX, int tileY) throws Exception {
		Field f = MWDefenseMapManager.class.getDeclaredField("towerArea");
		f.setAccessible(true);
		CollisionArea slot = ((CollisionArea[]) f.get(mm))[i];
		// The tile's centre in world pixels.
		float x = tileX * PMap.tileWH + PMap.tileWH / 2, y = tileY * PMap.tileWH + PMap.tileWH / 2;
		// Press on the HUD slot, drag on the map, then read the colour before both releases end
		// the drop.
		mm.HUDPointerPressed(slot.centerX(), slot.centerY(), 0);
		mm.pointerDragged(x, y, 0);
		f = MWDefenseMap.class.getDeclaredField("lightColor");
		f.setAccessible(true);
		int colour = f.getInt(mm.map);
		mm.HUDPointerReleased(0, 0, 0);
		mm.pointerReleased(x, y, 0);
		return colour;
	}

	/** Taps the tower on the tile, then the sell button of its menu. */
	private void sell(int tileX, int tileY) {
		Role t = mm.map.roleList.start;
		// Assumes a turret stands on the tile.
		while (!t.isTurret || t.xTile != tileX || t.yTile != tileY) {
			t = t.next;
		}
		// The menu's buttons sit at a distance that shrinks with zoom: at zoom 1 the sell tap
		// lands 100 px right and about 58 px down from the tower's corner.
		float len = 100 / StageApplicationAdapter.instance.targetPinchZoom, c = PMap.tileWH / 2;
		mm.pointerPressed(t.x + c, t.y + c, 0);
		mm.pointerReleased(t.x + c, t.y + c, 0);
		mm.pointerPressed(t.x + len, t.y + 35 * len / 60, 0);
		mm.pointerReleased(t.x + len, t.y + 35 * len / 60, 0);
	}

	/** A Gatling tower, bought and placed as the player's build does it. */
	private Object build(int tileX, int tileY) throws Exception {
		// addTower is private, so it is reached by reflection with slot 0 and both flags true.
		Method addTower = MWDefenseMapManager.class.getDeclaredMethod("addTower", int.class, int.class, int.class, boolean.class, boolean.class);
		addTower.setAccessible(true);
		return addTower.invoke(mm, 0, tileX, tileY, true, true);
	}

	@Test
	public void aBuildReroutesTheWalkingEnemies() throws Exception {
		start(MWDefenseMapManager.MODE_NORMAL);
		// Steps the logic until an enemy of the first wave is on the map.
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
			// Only the first two tiles and the last one may lie on the map's edge.
			assertTrue(i < 4 || i == enemy.path.length - 2 || x > 0 && y > 0 && x < mm.map.cols - 1 && y < mm.map.rows - 1);
		}
		// A tile three steps ahead of the enemy; building there must take it out of the rest of
		// the path.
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
}
