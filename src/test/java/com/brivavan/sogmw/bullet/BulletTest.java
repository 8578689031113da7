/*
 * Starts one level with only a cannon on the tower bar, then checks air strikes, a plane's heading
 * and pickable drops through real touch events. startLevel runs once, so all tests share one
 * level, one map manager and the static overSky, pickable and pickableHUD lists. The strike test
 * relies on the stopwatches not having been used before it. worldX and worldY turn HUD points into
 * world points through the camera position and pinch zoom, so enemies can be placed where a drag
 * ends; drag and until feed the input and wait on an enemy's state.
 */
package com.brivavan.sogmw.bullet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.brivavan.GdxTestSupport;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.IMWDefenseHandlerAdapter;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMain;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.def.Paths;
import com.brivavan.sogmw.enemy.BaseEnemy;

/**
 * Strikes, shots and drops in a running level, driven through the map manager's input handlers.
 */
public class BulletTest {
	private static MWDefenseMain main;
	private static MWDefenseMapManager mm;
	/** HUD areas of the tower slots (0..5) and the stopwatches (14..16); the control bar (1 pause). */
	private static CollisionArea[] hud, controls;

	@BeforeClass
	public static void startLevel() {
		GdxTestSupport.boot();
		main = new MWDefenseMain(new IMWDefenseHandlerAdapter());
		main.create();
		GdxTestSupport.frames(main, 20);
		MWDefenseCover cover = main.game.cover;
		Statics.finishTutorial = true;
		java.util.Arrays.fill(cover.towersOpen, true);
		// No medal popup may stop the game.
		java.util.Arrays.fill(cover.achieveUnlock, true);
		// Slot 0 holds the cannon, and the other five hold -1.
		cover.towerIds = new int[] { MWDefenseMapManager.T_CANNON, -1, -1, -1, -1, -1 };
		cover.selectedLevel = 0;
		cover.startLevel();
		// Waits up to 1000 frames for loading to end.
		for (int i = 0; i < 1000 && main.game.showLoading; i++) {
			GdxTestSupport.frame(main);
		}
		mm = main.game.mm;
		Playerr ui = new Playerr(Sys.spriteRoot + "UI_Turret");
		// All areas of frame 0 are read, with no index range, so hud reaches the stopwatches at 14
		// to 16.
		hud = ui.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		controls = ui.getFrame(28).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
	}

	private static float worldX(float hudX) {
		StageApplicationAdapter s = StageApplicationAdapter.instance;
		// Measures the HUD point from the HUD centre, divides by zoom and adds the camera centre:
		// with camera x 500, zoom 2, halfHUDW 400 and HUD x 600, the world x is 500 + 200/2 = 600.
		return s.camera.position.x + (hudX - Global.halfHUDW) / s.pinchZoom;
	}

	private static float worldY(float hudY) {
		StageApplicationAdapter s = StageApplicationAdapter.instance;
		return s.camera.position.y + (hudY - Global.halfHUDH) / s.pinchZoom;
	}

	/** A ground enemy of kind 0 at world (x, y) on route 0, held still when still is set. */
	private static BaseEnemy enemy(float x, float y, boolean still) {
		BaseEnemy e = BaseEnemy.getEnemy(0, mm.entity, mm.map, 1);
		e.setLocation(x, y);
		e.setPath(Paths.getPaths(0, 0));
		if (still) {
			// Speed factor 0 for a very long duration keeps the enemy on its spot; false leaves
			// its attacks on.
			e.setBuff(0, 100000, false);
		}
		mm.map.addRole(e);
		return e;
	}

	/** Drags HUD area a onto HUD point (x, y) and lets go there. */
	private static void drag(CollisionArea a, int x, int y) {
		GdxTestSupport.touchDown((int) a.centerX(), (int) a.centerY(), 0);
		// Two drag steps, the first 10 units off the end point, so the game sees movement before
		// the release.
		GdxTestSupport.touchDragged(x, y + 10, 0);
		GdxTestSupport.touchDragged(x, y, 0);
		GdxTestSupport.touchUp(x, y, 0);
	}

	/** Runs at most 300 frames until the enemy is destroyed (dies) or stunned. */
	private static void until(BaseEnemy e, boolean dies) {
		// Stops at the condition or after 300 frames, whichever comes first; callers assert the
		// outcome afterwards.
		for (int i = 0; i < 300 && !(dies ? e.die : e.stopAttack); i++) {
			GdxTestSupport.frame(main);
		}
	}

	/** A plane of the cover's flight flies its first leg facing where it goes. */
	@Test
	public void aPlaneFacesItsFlightFromItsFirstLeg() {
		Plane1 plane = Plane1.newObject(0, 0, 4);
		for (int i = 0; i < 10; i++) {
			plane.logic();
			// Each frame, angle must equal the heading computed from the current speed vector,
			// starting with the first frame.
			assertEquals(plane.getAngle(plane.speed[0], plane.speed[1]), plane.angle);
		}
	}

	@Test
	public void airStrikesFromTheirStopwatchesWithCooldowns() {
		// Carpet bombing along the row under (400, 240): its enemy is destroyed, and the kill counts
		// for the strike achievements.
		drag(hud[16], 400, 240);
		assertEquals(0, mm.gameCount[2]);
		assertTrue(MWDefenseMapManager.overSky.lastElement() instanceof Bomber);
		int kills = BaseBullet.strikeKilled;
		// The bombed row is the tile row under HUD y 240; the enemy is held still at that row's
		// centre, under the drop point.
		int row = (int) worldY(240) / PMap.tileWH;
		BaseEnemy bombed = enemy(worldX(400), row * PMap.tileWH + PMap.tileWH / 2, true);
		until(bombed, true);
		assertTrue(bombed.die);
		assertTrue(BaseBullet.strikeKilled > kills);
		// Cooling down: the stopwatch calls no second bomber.
		int sky = MWDefenseMapManager.overSky.size();
		drag(hud[16], 400, 240);
		assertEquals(sky, MWDefenseMapManager.overSky.size());

		// The shockwave bomber stuns an enemy anywhere on the map.
		BaseEnemy far = enemy(worldX(100), worldY(100), false);
		drag(hud[15], 600, 300);
		assertTrue(MWDefenseMapManager.overSky.lastElement() instanceof EMPBomber);
		until(far, false);
		// Stunned means attacks stopped, speed factor 0 and buff time still left.
		assertTrue(far.stopAttack && far.buffRemain > 0 && far.speedBuffEffect == 0);

		// The space laser burns what is under it.
		drag(hud[14], 300, 200);
		assertEquals(MWDefenseMapManager.SPACE_LASER_MODE, mm.state);
		assertEquals(0, mm.gameCount[0]);
		BaseEnemy burnt = enemy(worldX(300), worldY(200), true);
		GdxTestSupport.frames(main, 3);
		assertTrue(burnt.hp < burnt.maxHp);
		// Cut short, the laser ends, and the control bar slides back.
		mm.laser.remainTime = 1;
		// Waits up to 400 frames until the state is NORMAL and the menu is shown again.
		for (int i = 0; i < 400 && (mm.state != MWDefenseMapManager.NORMAL || mm.menuHide); i++) {
			GdxTestSupport.frame(main);
		}
		assertEquals(MWDefenseMapManager.NORMAL, mm.state);
		assertFalse(mm.menuHide);
	}

	@Test
	public void dropsArePickedForMoneyAndPoints() {
		// Only these two drops lie on the map.
		MWDefenseMapManager.pickable.clear();
		MWDefenseMapManager.pickable.add(new Pickable(worldX(200), worldY(300), Pickable.MONEY, 40));
		MWDefenseMapManager.pickable.add(new Pickable(worldX(300), worldY(300), Pickable.POINTS, 7));
		// Taps the HUD points whose world points hold the drops, which moves both into
		// pickableHUD.
		GdxTestSupport.tap(200, 300);
		GdxTestSupport.tap(300, 300);
		assertEquals(2, MWDefenseMapManager.pickableHUD.size());
		// Paused, so that no kill adds money or points while the rewards fly to the HUD.
		GdxTestSupport.tap((int) controls[1].centerX(), (int) controls[1].centerY());
		float money = mm.money, points = main.game.cover.getPointValue();
		// Each reward is paid when its item reaches the HUD and leaves the list.
		for (int i = 0; i < 100 && !MWDefenseMapManager.pickableHUD.isEmpty(); i++) {
			GdxTestSupport.frame(main);
		}
		assertTrue(MWDefenseMapManager.pickable.isEmpty() && MWDefenseMapManager.pickableHUD.isEmpty());
		assertEquals(money + 40, mm.money, 0.01f);
		assertEquals(points + 7, main.game.cover.getPointValue(), 0.01f);
		// A second tap on pause resumes the shared level for the tests that follow.
		GdxTestSupport.tap((int) controls[1].centerX(), (int) controls[1].centerY());
	}
}
