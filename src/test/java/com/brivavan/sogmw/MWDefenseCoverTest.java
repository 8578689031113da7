/*
 * Walks the cover's menus by tapping fixed screen points on the desktop game. The host's purchase,
 * vendor, exit, offers, shop, daily and laterInit calls are recorded in calls, and every drawn
 * string goes into drawn. Saved records are wiped once before the game is created. Setup leaves
 * the splash with one tap, reaching state 1, and before each test any running level is quit and
 * the cover put back on state 1 at difficulty 0. Tests that build a second cover to check
 * persistence set MWDefenseCover.instance back afterwards.
 */
package com.brivavan.sogmw;

import static com.brivavan.GdxTestSupport.frames;
import static com.brivavan.GdxTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.brivavan.GdxTestSupport;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.lan.Lan;

public class MWDefenseCoverTest {
	static List<String> calls = new ArrayList<String>();
	/** The strings of the last frame. */
	static List<String> drawn = new ArrayList<String>();
	static MWDefenseMain main;
	static MWDefenseCover cover;

	@BeforeClass
	public static void start() {
		GdxTestSupport.boot();
		// Wiped before create(), so the game starts from default records.
		Gdx.files.external(MWDefenseMain.REC_PATH).deleteDirectory();
		main = new MWDefenseMain(new MWDefenseDesktop() {
			public void buy(int kind) {
				calls.add("buy" + kind);
				// Calls through to the desktop handler so the purchase takes effect; buying later
				// adds 1000000 points.
				super.buy(kind);
			}

			public void showVendor() {
				calls.add("vendor");
			}

			public void exitGame() {
				calls.add("exit");
			}

			public void enterTapJoyOffers() {
				calls.add("offers");
			}

			public void laterInit() {
				calls.add("laterInit");
			}

			public void showEnterShopDialog(String info) {
				calls.add("shop");
			}

			public void showDailyDialog() {
				calls.add("daily");
			}
		});
		main.create();
		// Replaced after create() so every string drawn from here on is recorded before it is
		// drawn.
		main.g = new Graphics() {
			public void drawString(String s, float x, float y, int anchor) {
				drawn.add(s);
				super.drawString(s, x, y, anchor);
			}
		};
		Statics.finishTutorial = true;
		frames(main, 2);
		cover = main.game.cover;
		assertEquals(0, cover.state);
		tap(400, 240);
		frames(main, 1);
		assertEquals(1, cover.state);
		// Only laterInit has been called by the time the menu opens.
		assertEquals(1, calls.size());
	}

	@Before
	public void toMenu() {
		if (main.game.currSubSys == main.game.mm) {
			quitGame();
		}
		cover.setState(1);
		cover.diff = 0;
		calls.clear();
	}

	private static void press(int x, int y) {
		tap(x, y);
		// Cleared after the tap and before the frame, so drawn holds only that frame's strings.
		drawn.clear();
		frames(main, 1);
	}

	/** The text of the cover's own open dialog, or null. */
	private static String dialog() throws Exception {
		Field kind = MWDefenseCover.class.getDeclaredField("dlgKind"), text = MWDefenseCover.class.getDeclaredField("dlgText");
		kind.setAccessible(true);
		text.setAccessible(true);
		// A negative dlgKind means no dialog is open.
		return kind.getInt(cover) < 0 ? null : (String) text.get(cover);
	}

	/** Quits the running level through the map manager's own menu (Back key, then "main menu"). */
	private static void quitGame() {
		main.game.mm.keyUp(Keys.BACK);
		// Area 4 of the in-game menu, centred on the screen, is the main-menu button.
		CollisionArea a = new Playerr(Sys.spriteRoot + "UI_Menu").getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH)[4];
		press((int) a.centerX(), (int) a.centerY());
		frames(main, 10);
	}

	private static void startLevel(int level, int diffTaps) {
		press(400, 190);
		assertEquals(4, cover.state);
		// Levels sit 10 to a row in cells 51 wide and 36 tall from (20, 60); level 12 is tapped at
		// (142, 111).
		press(20 + level % 10 * 51 + 20, 60 + level / 10 * 36 + 15);
		for (int i = 0; i < diffTaps; i++) {
			// Each tap here steps the difficulty once.
			press(600, 320);
		}
		press(740, 450);
		assertEquals(5, cover.state);
		// The first tap at (740, 450) opens state 5, the second starts the level.
		press(740, 450);
		assertSame(main.game.mm, main.game.currSubSys);
		assertTrue(main.game.showLoading);
		frames(main, 110);
		assertFalse(main.game.showLoading);
	}

	@Test
	public void menuScreensOpenActAndReturn() throws Exception {
		boolean sound = Global.enableSound;
		press(70, 450);
		press(400, 255);
		assertEquals(!sound, Global.enableSound);
		press(60, 450);
		assertEquals(1, cover.state);

		// Ten points cannot buy the item, so no dialog opens and its level stays 0.
		cover.setPointValue(10);
		press(400, 290);
		assertEquals(6, cover.state);
		assertTrue(drawn.contains(Lan.shopItemName[0] + "  " + Lan.level2 + "0/5"));
		press(700, 170);
		assertNull(dialog());
		assertEquals(0, cover.shopItemsLevel[0]);
		cover.setPointValue(1000);
		press(700, 170);
		assertEquals(1, cover.shopItemsLevel[0]);
		assertEquals(1000 - MWDefenseCover.getPrice(0, 0), cover.getPts());
		press(225, 117);
		press(400, 200);
		// The dialog joins two strings, with "##" replaced by tower 3's unit price.
		assertEquals(Lan.wouldyouliketobuy1 + Lan.wouldyouliketobuy2.replace("##", "" + MWDefenseCover.unitPrice[3]), dialog());
		press(270, 320);
		assertTrue(cover.towersOpen[3]);
		assertEquals(1000 - MWDefenseCover.getPrice(0, 0) - MWDefenseCover.unitPrice[3], cover.getPts());
		press(600, 450);
		press(190, 130);
		// The desktop purchase adds 1000000 points to the total.
		assertEquals(1001000 - MWDefenseCover.getPrice(0, 0) - MWDefenseCover.unitPrice[3], cover.getPts());
		press(610, 310);
		press(60, 450);
		assertEquals(6, cover.state);
		press(60, 450);

		press(400, 340);
		assertEquals(7, cover.state);
		press(20 + 80 + 30, 60 + 80 + 30);
		assertEquals(4, cover.selectedMedal);
		assertTrue(drawn.contains(Lan.rewardPts2.replace("##", "" + cover.achievePoints[4])));
		press(60, 450);
		press(400, 240);
		assertEquals(8, cover.state);
		press(60, 450);
		press(200, 450);
		assertEquals(3, cover.state);
		press(60, 450);
		press(350, 450);
		assertNull(dialog());
		assertFalse(drawn.contains("exit"));

		press(400, 190);
		press(740, 450);
		press(305, 200);
		assertEquals(6, cover.state);
		press(60, 450);
		assertEquals(5, cover.state);
		press(60, 450);
		press(60, 450);
		press(400, 390);
		cover.allKilled += 7;
		// Back saves the cover, so a new cover reads the raised kill count.
		cover.keyUp(Keys.BACK);
		assertEquals(cover.allKilled, new MWDefenseCover(main.game).allKilled);
		MWDefenseCover.instance = cover;
		// The host calls in the order the taps triggered them.
		assertEquals("[shop, buy0, offers, daily, vendor, exit]", calls.toString());
	}

	@Test
	public void levelStartsFromMapAndComesBack() {
		startLevel(0, 1);
		assertEquals(0, main.game.mm.level);
		assertEquals(1, main.game.mm.diff);
		quitGame();
		assertSame(cover, main.game.currSubSys);
		assertEquals(4, cover.state);
	}

	@Test
	public void continueResumesSavedGame() {
		startLevel(0, 2);
		MWDefenseMapManager mm = main.game.mm;
		for (int i = 0; i < 3000 && mm.handler.wave < 1; i++) {
			frames(main, 1);
		}
		frames(main, 40);
		float money = mm.money;
		main.game.setCurrSys(cover, -1, true, true, false);
		cover.setState(1);
		press(400, 140);
		press(270, 320);
		assertSame(mm, main.game.currSubSys);
		assertEquals(2, mm.diff);
		assertEquals(1, mm.handler.wave);
		assertEquals(money, mm.money, 0);
		frames(main, 110);
	}

	@Test
	public void mapOpensLevelsByStars() throws Exception {
		press(400, 190);
		// Level 1 stays locked until level 0 has a star.
		press(40 + 51, 75);
		assertNull(dialog());
		assertEquals(0, cover.selectedLevel);
		cover.addStars(0, 0, 1);
		press(40 + 51, 75);
		assertEquals(1, cover.selectedLevel);
		cover.stars[2][9] = 5;
		press(40, 75 + 36);
		// With 5 stars on level 9 of row 2, the next row's limit dialog asks for 25.
		assertEquals(Lan.starsLimit.replace("*", "25"), dialog());
		press(400, 322);
		assertEquals(1, cover.selectedLevel);
		press(40, 75 + 5 * 36);
		press(400, 322);
		assertEquals(1, cover.selectedLevel);
		// Shared state is put back for the other tests.
		cover.stars[2][9] = 0;
		cover.stars[0][0] = 0;
	}

	@Test
	public void recordsSurviveRestart() {
		cover.setPointValue(50);
		cover.shopItemsLevel[5] = 2;
		cover.saveShopRMS();
		// addStars returns only the gain over the level's best: 3 new, then 4 over 3 gives 1, then
		// 2 gives 0.
		assertEquals(3, cover.addStars(2, 1, 3));
		assertEquals(1, cover.addStars(2, 2, 4));
		assertEquals(0, cover.addStars(2, 0, 2));
		// Points grow by levelRewardPts[2] for each of the 4 stars gained.
		assertEquals(50 + 4 * LevelData.levelRewardPts[2], cover.getPts());
		cover.putScore("Ann", 500, 1, 3, 2);
		// Scores are kept highest first, so the later 900 goes ahead of 500.
		cover.putScore("Bob", 900, 1, 4, 2);
		main.game.mm.getAchieve(13);
		press(70, 450);
		boolean smoke = !Statics.showSmoke;
		press(400, 190);
		// The in-memory flag is put back, so the later check proves the new value came from
		// storage.
		Statics.showSmoke = !smoke;

		MWDefenseCover again = new MWDefenseCover(main.game);
		assertEquals(cover.getPts(), again.getPts());
		assertEquals(2, again.shopItemsLevel[5]);
		assertEquals(4, again.getStar(2));
		assertEquals(3, again.stars[1][2]);
		assertArrayEquals(new String[] { "Bob", "Ann", null, null, null }, again.scoreNames[1][2]);
		assertEquals(4, again.scoreRounds[1][2][0]);
		assertTrue(again.achieveUnlock[13]);
		assertEquals(smoke, Statics.showSmoke);
		assertEquals(cover.battles, again.battles);
		MWDefenseCover.instance = cover;
	}
}
