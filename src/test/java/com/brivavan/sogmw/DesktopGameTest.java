/*
 * Plays the desktop build end to end on the headless backend. One MWDefenseMain serves the whole
 * class; before each test, level() starts level 1 with the tutorial marked done, all achievements
 * unlocked and only the Gatling and Cannon slots filled. Input goes through GdxTestSupport's touch
 * and key helpers, and frames() advances the game so each input is handled and drawn. Private
 * map-manager state is read by reflection through get() and area(). A test that creates another
 * game calls restore() so the shared one is current again for the next test.
 */
package com.brivavan.sogmw;

import static com.brivavan.GdxTestSupport.frames;
import static com.brivavan.GdxTestSupport.keyTyped;
import static com.brivavan.GdxTestSupport.keyUp;
import static com.brivavan.GdxTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.GdxTestSupport;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.lan.Lan;
import com.brivavan.sogmw.tower.BaseTurret;

/**
 * The desktop game as MWDefenseDesktop.main builds it, with the desktop's own handler, played
 * through the adapter's input on the headless backend, every frame drawn.
 */
public class DesktopGameTest {
	/**
	 * Static, so the same game and its state carry from test to test.
	 */
	static MWDefenseMain main;
	/**
	 * Re-read after every level start, so it names the manager of the running level.
	 */
	static MWDefenseMapManager mm;

	@BeforeClass
	public static void start() {
		GdxTestSupport.boot();
		main = new MWDefenseMain(new MWDefenseDesktop());
		main.create();
		// After three frames the game shows the cover with no loading screen, as
		// startShowsTheCoverMenu checks.
		frames(main, 3);
	}

	@Before
	public void begin() {
		level();
	}

	static void level() {
		Statics.finishTutorial = true;
		MWDefenseCover cover = main.game.cover;
		java.util.Arrays.fill(cover.achieveUnlock, true);
		// Slot 0 holds the Gatling and slot 1 the Cannon; -1 leaves a slot empty.
		cover.towerIds = new int[] { MWDefenseMapManager.T_GATLING, MWDefenseMapManager.T_CANNON, -1, -1, -1, -1 };
		cover.selectedLevel = 1;
		cover.mode = cover.diff = 0;
		cover.startLevel();
		// Steps up to 1000 frames, stopping as soon as the loading screen is gone.
		for (int i = 0; i < 1000 && main.game.showLoading; i++) {
			frames(main, 1);
		}
		mm = main.game.mm;
	}

	/** Makes the shared game current again after a test started another one. */
	static void restore() {
		// Another MWDefenseMain replaces the static instance, so it is pointed back before
		// create().
		MWDefenseMain.instance = main;
		main.create();
		frames(main, 3);
		level();
	}

	static Object get(String name) {
		try {
			// getDeclaredField finds only fields declared on MWDefenseMapManager itself, not
			// inherited ones.
			Field f = MWDefenseMapManager.class.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(mm);
		} catch (Exception e) {
			// Wraps the checked exception so the test fails with the cause attached.
			throw new RuntimeException(e);
		}
	}

	static CollisionArea area(String name, int i) {
		return ((CollisionArea[]) get(name))[i];
	}

	static void press(CollisionArea a) {
		// Taps the area's centre, then one frame lets the game handle it.
		tap((int) a.centerX(), (int) a.centerY());
		frames(main, 1);
	}

	/** Drags tower slot i onto the tile (tx, ty) and returns the light line's colour while over it. */
	static int build(int i, int tx, int ty) {
		StageApplicationAdapter s = StageApplicationAdapter.instance;
		// Tile centre to screen: tile pixel plus 15, minus the camera, times the zoom, plus half
		// the HUD; with zoom 1 and the camera on that point, x is exactly halfHUDW.
		int x = (int) ((tx * PMap.tileWH + 15 - s.camera.position.x) * s.pinchZoom + Global.halfHUDW);
		int y = (int) ((ty * PMap.tileWH + 15 - s.camera.position.y) * s.pinchZoom + Global.halfHUDH);
		CollisionArea a = area("towerArea", i);
		GdxTestSupport.touchDown((int) a.centerX(), (int) a.centerY(), 0);
		GdxTestSupport.touchDragged(x, y, 0);
		int colour;
		try {
			// The colour is read while the drag is over the tile, before release changes the map's
			// state.
			Field f = MWDefenseMap.class.getDeclaredField("lightColor");
			f.setAccessible(true);
			colour = f.getInt(mm.map);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Releasing on the same point places the tower; one frame lets it take effect.
		GdxTestSupport.touchUp(x, y, 0);
		frames(main, 1);
		return colour;
	}

	static BaseTurret towerAt(int tx, int ty) {
		// Scans the map's role list for a turret standing on the given tile.
		for (Role a = mm.map.roleList.start; a != null; a = a.next) {
			if (a.isTurret && a.xTile == tx && a.yTile == ty)
				return (BaseTurret) a;
		}
		return null;
	}

	/** A free build tile of the map, away from the HUD, for the n-th tower. */
	static int[] freeTile(int n) {
		// Skips 6 rows and 8 columns at each border to stay clear of the HUD; n counts matching
		// tiles in row order, so freeTile(3) returns the fourth.
		for (int ty = 6; ty < mm.map.pass.length - 6; ty++) {
			for (int tx = 8; tx < mm.map.pass[0].length - 8; tx++) {
				if (mm.map.isPassType(tx, ty, 0) && n-- == 0)
					return new int[] { tx, ty };
			}
		}
		return null;
	}

	@Test
	public void startShowsTheCoverMenu() {
		// Builds its own game to see a fresh start, then restores the shared one.
		MWDefenseMain m = new MWDefenseMain(new MWDefenseDesktop());
		m.create();
		frames(m, 3);
		assertTrue(m.game.currSubSys instanceof MWDefenseCover);
		assertFalse(m.game.showLoading);
		restore();
	}

	@Test
	public void aTowerIsBuiltWhereMoneyAllowsAndFires() {
		int[] t = freeTile(0);
		// Zoom 1 keeps build's screen arithmetic exact.
		StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.pinchZoom = 1;
		float money = mm.money;
		// The colour of an accepted drop, the same value accepted drops report in
		// EnemyHandlerTest.
		assertEquals(0x8867cd00, build(0, t[0], t[1]));
		BaseTurret tower = towerAt(t[0], t[1]);
		assertNotNull(tower);
		assertEquals(money - tower.towerBean.buildMoney, mm.money, 0.01f);
		// The pass grid is indexed [y][x]; the built tile now holds 1.
		assertEquals(1, mm.map.pass[t[1]][t[0]]);
		BaseEnemy e = BaseEnemy.getEnemy(0, mm.entity, mm.map, 1);
		// An enemy 40 px to the right with speed 0 and a one-tile path stays in range; 60 frames
		// give the tower time to fire.
		e.setLocation(tower.x + 40, tower.y);
		e.setSpeed(0);
		e.setPath(new int[] { e.xTile, e.yTile });
		mm.map.addRole(e);
		frames(main, 60);
		assertTrue(e.hp < e.maxHp);
		// With no money the next drop is refused, so the fourth free tile stays empty.
		mm.money = 0;
		int[] u = freeTile(3);
		build(0, u[0], u[1]);
		assertNull(towerAt(u[0], u[1]));
	}

	@Test
	public void upgradeAllButton() {
		int[] t = freeTile(0);
		build(0, t[0], t[1]);
		BaseTurret tower = towerAt(t[0], t[1]);
		mm.money = 10000;
		CollisionArea upgradeAll = area("controlArea", 13);
		press(upgradeAll);
		// Upgrade-all lifts the tower from level 0 to 1 and charges money[0].
		assertEquals(1, tower.level);
		assertEquals(10000 - tower.towerBean.money[0], mm.money, 0.01f);
	}

	@Test
	public void speedPauseZoomHideAndKeys() {
		// The speed button cycles: first press on, second raises speedUpLv to 1, third turns it
		// off.
		press(area("controlArea", 0));
		assertTrue((Boolean) get("isSpeedUp"));
		press(area("controlArea", 0));
		assertEquals(1, get("speedUpLv"));
		press(area("controlArea", 0));
		assertFalse((Boolean) get("isSpeedUp"));
		press(area("controlArea", 1));
		assertTrue((Boolean) get("isPaused"));
		press(area("controlArea", 1));
		assertFalse((Boolean) get("isPaused"));
		StageApplicationAdapter s = StageApplicationAdapter.instance;
		float zoom = s.targetPinchZoom;
		CollisionArea in = area("controlArea", 10);
		// Holding zoom-in for five frames raises the target zoom.
		GdxTestSupport.touchDown((int) in.centerX(), (int) in.centerY(), 0);
		frames(main, 5);
		GdxTestSupport.touchUp((int) in.centerX(), (int) in.centerY(), 0);
		assertTrue(s.targetPinchZoom > zoom);
		keyTyped('w');
		// After 'w' the target zoom is still not below minPinchZoom.
		assertEquals(Math.max(s.minPinchZoom, s.targetPinchZoom), s.targetPinchZoom, 0.001f);
		float z = s.targetPinchZoom;
		keyTyped('s');
		assertEquals(z + 0.1f, s.targetPinchZoom, 0.001f);
		press(area("controlHideArea", 0));
		assertTrue(mm.menuHide);
		// X sets the first speed rate to 10 and V back to 2; N and M step the level up and down.
		keyUp(Keys.X);
		assertEquals(10, ((int[]) get("speedUpRate"))[0]);
		keyUp(Keys.V);
		assertEquals(2, ((int[]) get("speedUpRate"))[0]);
		keyUp(Keys.N);
		assertEquals(2, mm.level);
		keyUp(Keys.M);
		assertEquals(1, mm.level);
		// Escape opens the menu, and a second Escape returns to state 0.
		keyUp(Keys.ESCAPE);
		assertEquals(MWDefenseMapManager.MENU, mm.state);
		keyUp(Keys.ESCAPE);
		assertEquals(0, mm.state);
	}

	@Test
	public void gameMenuSoundSaveHelpRestartAndMainMenu() {
		keyUp(Keys.ESCAPE);
		// 25 frames let the menu open before its areas are pressed.
		frames(main, 25);
		boolean sound = Global.enableSound;
		press(area("menuArea", 1));
		assertEquals(!sound, Global.enableSound);
		// The second press restores the sound setting for later tests.
		press(area("menuArea", 1));
		// The record is deleted first, so finding it afterwards proves the save button wrote it.
		new DataBase("gamestudio/zombie war/", Statics.levelRecName).delete();
		press(area("menuArea", 2));
		assertNotNull(DataBase.read("gamestudio/zombie war/", Statics.levelRecName));
		mm.money = 1;
		press(area("menuArea", 0));
		// Restart brings money back to level 1's starting amount, within 30.
		assertEquals(com.brivavan.sogmw.def.Level.datas[1].money, mm.money, 30.01f);
		keyUp(Keys.ESCAPE);
		frames(main, 25);
		press(area("menuArea", 3));
		assertEquals(MWDefenseMapManager.TUTORIAL, mm.state);
		// The tutorial is left by hand so the menu can be opened again.
		mm.setState(0);
		keyUp(Keys.ESCAPE);
		frames(main, 25);
		press(area("menuArea", 5));
		assertEquals(0, mm.state);
		keyUp(Keys.ESCAPE);
		frames(main, 25);
		press(area("menuArea", 4));
		assertTrue(main.game.currSubSys instanceof MWDefenseCover);
		// Main menu leads to the cover in state 4, the level map.
		assertEquals(4, main.game.cover.state);
	}

	@Test
	public void finishReportLeadsBackToTheMap() {
		mm.finishGame(true);
		// 60 frames let the finish report come up before its button is pressed.
		frames(main, 60);
		assertEquals(MWDefenseMapManager.FINISH, mm.state);
		press(area("finishArea", 2));
		assertTrue(main.game.currSubSys instanceof MWDefenseCover);
		assertEquals(4, main.game.cover.state);
	}

	@Test
	public void tutorialOnFirstPlay() {
		// Clearing the flag and restarting the level with N then M makes the tutorial start.
		Statics.finishTutorial = false;
		keyUp(Keys.N);
		keyUp(Keys.M);
		assertEquals(MWDefenseMapManager.TUTORIAL, mm.state);
		for (int i = 0; i < 5; i++) {
			press(area("tutorialArea", 1));
		}
		assertEquals(0, mm.state);
		assertTrue(Statics.finishTutorial);
		frames(main, 5);
		assertEquals(MWDefenseMapManager.RAIN, mm.weatherType);
		// After 30 frames the pointer is still on frame 0, after 70 in all it has moved on,
		// bracketing the 60 passed here.
		mm.tut.setTutOn(0, true, 60);
		frames(main, 30);
		assertEquals(0, mm.tut.tut.currentFrameID);
		frames(main, 40);
		assertTrue(mm.tut.tut.currentFrameID > 0);
	}

	/** A game on a host whose system language is lan, as MWDefenseDesktop.main builds it. */
	static MWDefenseMain inLanguage(final int lan) {
		return new MWDefenseMain(new MWDefenseDesktop() {
			public int getSystemLanguage() {
				return lan;
			}
		});
	}

	@Test
	public void chineseTablesDrawnInTheirFont() {
		// Language 1 gives simplified tables, 7 falls back to English with Sys.lan 0, and 2 gives
		// traditional tables.
		inLanguage(1);
		assertEquals(Lan.CN_ZH, Lan.TYPE);
		assertEquals("每日登录奖励", Lan.checkinreward);
		inLanguage(7);
		assertEquals(0, Sys.lan);
		assertEquals("Checkin Rewards", Lan.checkinreward);
		MWDefenseMain m = inLanguage(2);
		assertEquals(2, Sys.lan);
		assertEquals("每日登錄獎勵", Lan.checkinreward);
		m.create();
		frames(m, 3);
		// The tap leaves the splash, and drawing then switches Lan.TYPE to the traditional set.
		tap(400, 240);
		frames(m, 3);
		assertEquals(Lan.CN_TW, Lan.TYPE);
		float[] chinese = inkCentre(Lan.cancel);
		// Returns the shared game to its English tables before measuring the same word again.
		main.init();
		restore();
		float[] english = inkCentre(Lan.cancel);
		// The ink centres in both fonts must lie within 2 px of each other.
		assertEquals(chinese[0], english[0], 2);
		assertEquals(chinese[1], english[1], 2);
	}

	/** The centre of the ink of s drawn centred on (400, 240), read from the glyph pages. */
	static float[] inkCentre(String s) {
		// Min x, min y, max x, max y, starting inverted so the first ink pixel sets all four.
		final float[] box = { 1e9f, 1e9f, -1e9f, -1e9f };
		Graphics g = new Graphics();
		g.batch = new SpriteBatch() {
			// Each glyph quad is 20 floats: four vertices of x, y, colour, u, v. Offsets 3 and 4
			// give the first vertex's u and v, offsets 13 and 14 the third's.
			public void draw(Texture t, float[] v, int offset, int count) {
				Pixmap page = t.getTextureData().consumePixmap();
				for (int q = offset; q < offset + count; q += 20) {
					int u0 = Math.round(v[q + 3] * page.getWidth()), v0 = Math.round(v[q + 4] * page.getHeight());
					int u1 = Math.round(v[q + 13] * page.getWidth()), v1 = Math.round(v[q + 14] * page.getHeight());
					for (int py = Math.min(v0, v1); py < Math.max(v0, v1); py++)
						for (int px = u0; px < u1; px++)
							if ((page.getPixel(px, py) & 0xff) > 0x80) {
								// Flips the row when v runs from bottom to top, so y still grows
								// with the glyph's rows.
								float x = v[q] + px - u0, y = v[q + 1] + (v1 > v0 ? py - v0 : v0 - 1 - py);
								box[0] = Math.min(box[0], x);
								box[1] = Math.min(box[1], y);
								box[2] = Math.max(box[2], x);
								box[3] = Math.max(box[3], y);
							}
				}
			}
		};
		g.setFont(Global.fontFree.setTrueTypeSize(18));
		g.drawString(s, 400, 240, Graphics.HCENTER | Graphics.VCENTER);
		return new float[] { (box[0] + box[2]) / 2, (box[1] + box[3]) / 2 };
	}
}
