/*
 * Drives level 0 of the game headlessly through the map manager's touch handlers, checking towers
 * and enemies end to end. boot renders a first frame and reads the tower-bar and control-bar touch
 * areas from the UI_Turret sprite. Each test then calls start to launch a level with chosen tower
 * slots, ample money and every medal marked unlocked. After that, freeTile, build and menu place
 * and operate a tower by simulated drags and taps, and enemy plants a motionless target beside it,
 * so a test only arranges roles and counts frames. All tests share the static main, mm, slots and
 * controls, and mm is replaced on every start.
 */
package com.brivavan.sogmw;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.GdxTestSupport;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.def.Paths;
import com.brivavan.sogmw.enemy.ArrowGo;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.tower.BaseTurret;

/**
 * Towers built, upgraded, sold, overloaded and repaired through the map manager's touch handlers,
 * against enemies placed beside them; enemies of every kind walking or flying to their target.
 */
public class UnitsTest {
	static MWDefenseMain main;
	/**
	 * Reassigned by start on every level launch, so the helpers always act on the map manager of
	 * the level just started.
	 */
	static MWDefenseMapManager mm;
	/**
	 * Read once in boot; slots are indexed by build as the tower bar, and controls area 12 is the
	 * one the repair test presses.
	 */
	static CollisionArea[] slots, controls;

	@BeforeClass
	public static void boot() {
		GdxTestSupport.boot();
		main = new MWDefenseMain(new IMWDefenseHandlerAdapter());
		main.create();
		GdxTestSupport.frame(main);
		Playerr ui = new Playerr(Sys.spriteRoot + "UI_Turret");
		// The areas are offset by half the screen width and height, so their centres are points
		// that HUDPointerPressed accepts as HUD coordinates.
		slots = ui.getFrame(0).getReformedCollisionAreas(0, 5, Global.halfScrW, Global.halfScrH);
		controls = ui.getFrame(28).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
	}

	/** Starts level 0 through the cover with these tower slots, and waits out the loading screen. */
	static void start(int... ids) {
		MWDefenseGame game = MWDefenseGame.instance;
		// Set before startLevel so the level starts with the tutorial already marked finished.
		Statics.finishTutorial = true;
		game.cover.selectedLevel = game.cover.mode = 0;
		game.cover.diff = 1;
		game.cover.battleMode = false;
		// Slot i of the tower bar builds tower ids[i]; the tests map tower ids to slots through
		// this order.
		game.cover.towerIds = ids;
		game.cover.startLevel();
		// Loading spreads over frames; the loop ends when showLoading clears or after 200 frames,
		// and it does not fail if loading is still on.
		for (int i = 0; i < 200 && game.showLoading; i++) {
			GdxTestSupport.frame(main);
		}
		mm = game.mm;
		// Large enough that no build, upgrade or repair in these tests runs short of money.
		mm.money = 100000;
		// medals would stop the game to show themselves
		java.util.Arrays.fill(MWDefenseCover.instance.achieveUnlock, true);
	}

	/** A free ground tile with free tiles around it, far from the entrances. */
	static int[] freeTile(int from) {
		// Scans row by row from column from and returns the first (x, y) whose 6×6 block, from
		// x−2,y−2 to x+3,y+3, has pass 0 everywhere. The row and column margins keep y+i and x+j
		// inside the grid. Because a built tower marks its tiles, repeated calls after builds
		// return different tiles.
		for (int y = 3; y < mm.map.rows - 4; y++) {
			for (int x = from; x < mm.map.cols - 4; x++) {
				boolean free = true;
				for (int i = -2; i <= 3 && free; i++) {
					for (int j = -2; j <= 3; j++) {
						free &= mm.map.pass[y + i][x + j] == 0;
					}
				}
				if (free) {
					return new int[] { x, y };
				}
			}
		}
		throw new AssertionError("no free tile");
	}

	static float at(int tile) {
		// Centre of a tile in world units: with a tileWH of 32, tile 3 gives 96 + 16 = 112.
		return tile * PMap.tileWH + PMap.tileWH / 2;
	}

	/** Picks slot and drops it on tile (tx, ty), as a drag from the tower bar does. */
	static BaseTurret build(int slot, int tx, int ty) {
		// The order copies a drag out of the bar: press on the slot in HUD space, drag over the
		// map in world space, end the HUD touch, then release on the tile.
		mm.HUDPointerPressed(slots[slot].centerX(), slots[slot].centerY(), 0);
		mm.pointerDragged(at(tx), at(ty), 0);
		mm.HUDPointerReleased(0, 0, 0);
		mm.pointerReleased(at(tx), at(ty), 0);
		// Finds the new tower by its tile in the role list; if nothing stands there, the drop was
		// refused and the test fails.
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (r.isTurret && r.xTile == tx && r.yTile == ty) {
				return (BaseTurret) r;
			}
		}
		throw new AssertionError("not built");
	}

	/** Taps the tower, then button 0 (upgrade), 1 (sell) or 2 (overload) of its menu. */
	static void menu(BaseTurret t, int button) {
		mm.pointerPressed(at(t.xTile), at(t.yTile), 0);
		mm.pointerReleased(at(t.xTile), at(t.yTile), 0);
		// The tap on the tower must open its menu, or the button positions below would hit
		// nothing.
		assertEquals(MWDefenseMapManager.UPGRADE, mm.state);
		// The buttons sit 100 screen units from the tower, so in world units the offset shrinks as
		// zoom grows: at zoom 2, len is 50.
		float len = 100 / StageApplicationAdapter.instance.targetPinchZoom;
		// With len 60: upgrade is at (x−60, y+35), sell at (x+60, y+35), and overload at (x,
		// y−60).
		float x = t.x + (button == 0 ? -len : button == 1 ? len : 0), y = t.y + (button == 2 ? -len : 35 * len / 60);
		mm.pointerPressed(x, y, 0);
		mm.pointerReleased(x, y, 0);
		// Pressing any of the buttons closes the menu and returns the manager to NORMAL.
		assertEquals(MWDefenseMapManager.NORMAL, mm.state);
	}

	static BaseEnemy enemy(int id, float x, float y) {
		// Gives enemy kind id speed 0, a one-tile path on its own tile, and a fly target 5000
		// units to the right, so it stays where it is put. hp is set to 40, so any hit shows as hp
		// < maxHp.
		BaseEnemy e = BaseEnemy.getEnemy(id, mm.entity, mm.map, 1);
		e.setLocation(x, y);
		e.setFlyTarget((int) x + 5000, (int) y);
		e.setSpeed(0);
		e.setPath(new int[] { e.xTile, e.yTile });
		e.maxHp = e.hp = 40;
		mm.map.addRole(e);
		return e;
	}

	@Test
	public void eachTurretFiresAtWhatItCanHitUpgradesAndSells() {
		// Expected results indexed by tower id 0 to 8: ground says whether the tower damages enemy
		// kind 0, and air whether it damages kind 10.
		boolean[] ground = { true, true, true, true, false, true, false, true, false };
		boolean[] air = { true, false, true, false, false, false, true, true, false };
		start(0, 1, 2, 3, 5, 6);
		for (int id = 0; id < 9; id++) {
			// Tower 4 is checked on its own by the radar test.
			if (id == 4) {
				continue;
			}
			// With start(0, 1, 2, 3, 5, 6), ids 0–3 are slots 0–3 and ids 5 and 6 are slots 4 and
			// 5. For ids 7 and 8, a new level is started with that id in slot 0.
			int slot = id < 4 ? id : id < 7 ? id - 1 : 5;
			if (id >= 7) {
				// A restart brings a fresh map manager, so money and the map are new for ids 7 and
				// 8.
				start(id == 7 ? 7 : 8, 0, 1, 2, 3, 5);
				slot = 0;
			}
			int[] tile = freeTile(8);
			BaseTurret t = build(slot, tile[0], tile[1]);
			assertEquals(id, t.towerId);
			// A ground enemy 45 units to the right and an air enemy 45 units to the left, both 30
			// units off the tower's row.
			BaseEnemy g = enemy(0, t.x + 45, t.y + 30), a = enemy(10, t.x - 45, t.y + 30);
			boolean slowed = false, stunned = false;
			for (int i = 0; i < 130; i++) {
				GdxTestSupport.frame(main);
				// Both flags remember whether the ground enemy was slowed (speed factor below 1)
				// or stunned (attacks stopped and factor 0) in any frame, because these effects
				// wear off.
				slowed |= g.speedBuffEffect < 1;
				stunned |= g.stopAttack && g.speedBuffEffect == 0;
			}
			assertEquals("ground " + id, ground[id], g.hp < g.maxHp);
			assertEquals("air " + id, air[id], a.hp < a.maxHp);
			// Only towers 1 and 8 slow, and only tower 8 stuns.
			assertEquals(id == 1 || id == 8, slowed);
			assertEquals(id == 8, stunned);
			float money = mm.money;
			menu(t, 0);
			assertEquals(1, t.level);
			// An upgrade from level 0 costs towerBean.money[0].
			assertEquals(money - t.towerBean.money[0], mm.money, 0.01f);
			int sell = t.getSellMoney();
			menu(t, 1);
			// Selling refunds getSellMoney, read after the upgrade, and clears the tile's pass
			// mark.
			assertEquals(money - t.towerBean.money[0] + sell, mm.money, 0.01f);
			assertEquals(0, mm.map.pass[tile[1]][tile[0]]);
			// The two enemies are removed so the next tower in the loop does not count hits on
			// them.
			mm.map.roleList.remove(g);
			mm.map.roleList.remove(a);
		}
	}

	@Test
	public void atTheShockwaveLimitTheOtherSlotsStillBuild() {
		start(8, 0, 1, 2, 3, 5);
		// Tower 8 sits in slot 0; after five of them stand, a drop from slot 1 must still build
		// tower 0, and build fails the test if it does not.
		for (int i = 0; i < 5; i++) {
			int[] tile = freeTile(8);
			build(0, tile[0], tile[1]);
		}
		int[] tile = freeTile(8);
		assertEquals(0, build(1, tile[0], tile[1]).towerId);
	}

	@Test
	public void radarSharesWhatItSeesWithTheTurretsItLinks() {
		start(4, 0, 1, 2, 3, 5);
		int[] tile = freeTile(8);
		BaseTurret radar = build(0, tile[0], tile[1]);
		BaseTurret gun = build(1, tile[0] + 2, tile[1]);
		// The enemy is 20 units inside the radar's sight on the side away from the gun, which
		// stands two tiles to the right, so it is out of the gun's own sight.
		BaseEnemy far = enemy(0, radar.x - radar.getMaxSight(0) + 20, radar.y);
		assertTrue(gun.getDistance(far) > gun.getMaxSight(0));
		GdxTestSupport.frames(main, 60);
		// The radar deals no damage itself, so a hit means the gun fired at what the radar saw.
		assertTrue(far.hp < far.maxHp);
	}

	@Test
	public void overloadDrainsTheTurretAndRepairCostsMoney() {
		start(0, 1, 2, 3, 5, 6);
		int[] tile = freeTile(8);
		BaseTurret t = build(0, tile[0], tile[1]);
		menu(t, 2);
		assertTrue(t.overload);
		// Overload takes health from the turret within 20 frames.
		GdxTestSupport.frames(main, 20);
		assertTrue(t.hp < t.maxHp);
		GdxTestSupport.frames(main, 600);
		assertTrue(t.die);
		// Another 70 frames let the dead tower leave the map and free its tile.
		GdxTestSupport.frames(main, 70);
		assertEquals(0, mm.map.pass[tile[1]][tile[0]]);
		assertNull(onMap(t));

		// The freed tile takes a fresh tower.
		t = build(0, tile[0], tile[1]);
		// Half the tower's health is taken so the repair has something to restore.
		t.hurt(t.maxHp / 2, 0);
		float money = mm.money;
		// Control-bar area 12 starts the repair, which must restore full health within 60 frames
		// and cost money.
		mm.HUDPointerPressed(controls[12].centerX(), controls[12].centerY(), 0);
		mm.HUDPointerReleased(controls[12].centerX(), controls[12].centerY(), 0);
		assertTrue(t.repairing);
		GdxTestSupport.frames(main, 60);
		assertEquals(t.maxHp, t.hp, 0.01f);
		assertFalse(t.repairing);
		assertTrue(mm.money < money);
	}

	static Role onMap(Role t) {
		// Compares by identity and returns null once the role is gone from the list.
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (r == t) {
				return t;
			}
		}
		return null;
	}

	/** Each kind starts two tiles before the end of a level-0 route, as the enemy handler sends it. */
	@Test
	public void everyEnemyKindWalksOrFliesToItsTargetAndCostsLives() {
		start(0, 1, 2, 3, 5, 6);
		mm.life = 100;
		BaseEnemy[] es = new BaseEnemy[11];
		int lost = 0;
		for (int id = 0; id < es.length; id++) {
			// Route id % 4 of level 0 is a flat list of tile pairs; its last pair is the target.
			int[] p = Paths.getPaths(0, id % 4);
			int n = p.length, tx = p[n - 2], ty = p[n - 1];
			// The start is two tiles back toward the previous point: a route ending at (10, 5) and
			// coming from (10, 9) starts the enemy at (10, 7).
			int sx = tx + 2 * Integer.signum(p[n - 4] - tx), sy = ty + 2 * Integer.signum(p[n - 3] - ty);
			BaseEnemy e = es[id] = BaseEnemy.getEnemy(id, mm.entity, mm.map, 1);
			e.setLocation(at(sx), at(sy));
			// Walk type 1 flies straight to the target; walkers get a two-point path.
			if (e.getWalkType() == 1) {
				e.setFlyTarget((int) at(tx), (int) at(ty));
			} else {
				e.setPath(new int[] { sx, sy, tx, ty });
			}
			mm.map.addRole(e);
			// Each arrival should cost lives equal to that enemy's damage.
			lost += e.enemyBean.damage;
		}
		GdxTestSupport.frames(main, 250);
		for (BaseEnemy e : es) {
			// Within 250 frames every enemy has reached its target, left the map with hp 0, and
			// given no score.
			assertNull(e.name, onMap(e));
			assertEquals(e.name, 0, e.hp, 0);
		}
		assertEquals(100 - lost, mm.life);
		assertEquals(0, mm.score);
	}

	@Test
	public void slowedAndStunnedEnemiesLagAndKillsPayScoreAndMoney() {
		start(0, 1, 2, 3, 5, 6);
		int[] tile = freeTile(8);
		BaseEnemy[] es = new BaseEnemy[3];
		for (int i = 0; i < es.length; i++) {
			es[i] = BaseEnemy.getEnemy(7, mm.entity, mm.map, 1);
			// Three enemies of kind 7 on neighbouring rows, each with a path 20 tiles to the
			// right.
			es[i].setLocation(at(tile[0]), at(tile[1] - 1 + i));
			es[i].setPath(new int[] { tile[0], tile[1] - 1 + i, tile[0] + 20, tile[1] - 1 + i });
			mm.map.addRole(es[i]);
		}
		// es[1] gets speed factor 0.5 and es[2] factor 0 with attacks stopped, both with duration
		// 100.
		es[1].setBuff(0.5f, 100, false);
		es[2].setBuff(0, 100, true);
		GdxTestSupport.frames(main, 20);
		float run = es[0].x - at(tile[0]);
		// The half-speed enemy has covered half the free one's distance, within one unit, and the
		// stopped one has not moved.
		assertEquals(run / 2, es[1].x - at(tile[0]), 1);
		assertEquals(at(tile[0]), es[2].x, 0);
		float money = mm.money;
		// A kill pays the bean's score and money by the next frame.
		es[0].hurt(es[0].hp, 0);
		GdxTestSupport.frame(main);
		assertTrue(es[0].die);
		assertEquals(es[0].enemyBean.score, mm.score);
		assertEquals(money + es[0].enemyBean.money, mm.money, 0.01f);
	}

	@Test
	public void inBattleModeLaunchersAndHelicoptersShootTowers() {
		start(0, 1, 2, 3, 5, 6);
		// attackable lets enemies fire at towers.
		mm.attackable = true;
		int[] tile = freeTile(8);
		BaseTurret t = build(4, tile[0], tile[1]);
		// Kind 9 gets a million hp so the tower cannot kill it before it fires back.
		BaseEnemy v3 = enemy(9, t.x + 60, t.y);
		v3.maxHp = v3.hp = 1e6f;
		GdxTestSupport.frames(main, 200);
		assertTrue(t.hp < t.maxHp);
		float hp = t.hp;
		// Kind 10 on the other side must also land hits, on top of the first enemy's damage.
		enemy(10, t.x - 60, t.y);
		GdxTestSupport.frames(main, 140);
		assertTrue(t.hp < hp);
	}

	@Test
	public void waveArrowsRunTheRouteAndClearThemselves() {
		start(0, 1, 2, 3, 5, 6);
		// past the handler's own preview of wave 0
		GdxTestSupport.frames(main, 2);
		// prepare with getWave(0, 1, 4) puts route arrows on the map; only arrows not yet cleared
		// are gathered.
		mm.prepare(LevelData.getWave(0, 1, 4));
		java.util.Vector<ArrowGo> arrows = new java.util.Vector<ArrowGo>();
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (r instanceof ArrowGo && !((ArrowGo) r).cleared) {
				arrows.add((ArrowGo) r);
			}
		}
		assertEquals(2, arrows.size());
		GdxTestSupport.frames(main, 20);
		// After 20 frames the first arrow is running its path and is past index 2.
		assertTrue(arrows.get(0).inPath() && arrows.get(0).pIndex > 2);
		GdxTestSupport.frames(main, 400);
		for (ArrowGo a : arrows) {
			assertTrue(a.cleared);
			assertNull(onMap(a));
		}
	}

	@Test
	public void aSavedGameBringsBackTowersAndEnemies() throws java.io.IOException {
		start(0, 1, 2, 3, 5, 6);
		int[] tile = freeTile(8);
		BaseTurret t = build(4, tile[0], tile[1]);
		menu(t, 0);
		BaseEnemy e = enemy(8, at(tile[0] - 8), at(tile[1]));
		e.hp = 25;
		// The record is written as rec under h4/ and read back into the same manager.
		DataBase db = new DataBase("h4/", "rec");
		mm.save(db);
		db.storeRec();
		mm.load(DataBase.read("h4/", "rec"));
		BaseTurret t2 = null;
		BaseEnemy e2 = null;
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (r.isTurret) {
				t2 = (BaseTurret) r;
			} else if (r.isEnemy && ((BaseEnemy) r).enemyId == 8) {
				e2 = (BaseEnemy) r;
			}
		}
		// load makes new role objects rather than keeping the old ones.
		assertNotSame(t, t2);
		// Slot 4 holds tower 5; it comes back at level 1 on the same tile.
		assertArrayEquals(new int[] { 5, 1, tile[0], tile[1] }, new int[] { t2.towerId, t2.level, t2.xTile, t2.yTile });
		// The tower also marks the tile one step right and down, and load restores that mark as 1.
		assertEquals(1, mm.map.pass[tile[1] + 1][tile[0] + 1]);
		assertEquals(25, e2.hp, 0);
		assertEquals(e.x, e2.x, 0);
	}
}
