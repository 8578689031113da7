/*
 * The front end is one state machine over its screens. layout rebuilds the button list for the
 * current state on every paint and every hit test, paintHUD draws it, and a pointer release calls
 * action, back or dialogAnswer only when it lands on the button that was pressed. The records load
 * in the constructor and are written, one record file at a time, whenever points, options, scores
 * or stars change. startLevel and continueGame hand the level, mode, difficulty and armory to the
 * map manager and switch to it behind the loading screen. EnemyHandler.win reports stars back
 * through instance.addStars.
 */
package com.brivavan.sogmw;

import java.io.DataInputStream;
import java.util.Vector;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.BaseBullet;
import com.brivavan.sogmw.bullet.BulletLine;
import com.brivavan.sogmw.bullet.Plane0;
import com.brivavan.sogmw.bullet.Plane1;
import com.brivavan.sogmw.def.Level;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.lan.Lan;

/**
 * The front end: title, main menu, options, credits, campaign map, armory, upgrade shop, buy points,
 * medals and help, and the keeper of the player's records (REC_USER, REC_SHOP, REC_STAR, REC_ACHIEVE).
 * Everything is drawn in HUD space (800x480, y down).
 */
public class MWDefenseCover extends SubSys {
	/**
	 * Set by the constructor. EnemyHandler reports stars to the last cover built.
	 */
	public static MWDefenseCover instance;

	/** Shop item indexes, the position in Lan.shopItemName; item 2k and 2k+1 belong to Lan.shopNames[k]. */
	public static final int POWER_MACHINEGUN = 0, RANGE_MACHINEGUN = 1, EFFECT_FROST = 2, RANGE_FROST = 3,
			POWER_MISSILE = 4, RANGE_MISSILE = 5, POWER_FLAME = 6, RANGE_FLAME = 7, SUM_RADAR = 8, RANGE_RADAR = 9,
			POWER_CANNON = 10, RANGE_CANNON = 11, POWER_ANTIAIR = 12, RANGE_ANTIAIR = 13, POWER_TESLA = 14, RANGE_TESLA = 15,
			BUILDSUM_EMP = 16, RANGE_EMP = 17, LASER_POWER = 18, LASER_TIME = 19, EMPBOMBER_POWER = 20, EMPBOMBER_TIME = 21,
			BOMBER_POWER = 22, BOMBER_TIME = 23, ARMOR = 24, AUTO_REPAIR = 25, MORE_LIFE = 26, MORE_MONEY = 27,
			SCORE_AWARD = 28, MONEY_AWARD = 29;

	/**
	 * [item][level-1]: powers, ranges (px), sums and lives are added to the base value; frost effect and
	 * the two awards are percent (awards are the whole rate, 100 = unchanged); cooldowns are ticks (base 6000).
	 */
	public static int[][] shopItemData = {
		{ 1, 2, 3, 4, 5 }, { 5, 10, 15, 20, 25 }, { 5, 10, 15, 20, 25 }, { 5, 10, 15, 20, 25 },
		{ 10, 20, 30, 40, 60 }, { 5, 10, 15, 20, 25 }, { 1, 2, 3, 4, 5 }, { 5, 10, 15, 20, 25 },
		{ 1, 2, 3 }, { 10, 20, 30, 40, 50 }, { 20, 40, 60, 80, 100 }, { 5, 10, 15, 20, 25 },
		{ 5, 10, 15, 20, 25 }, { 5, 10, 15, 20, 25 }, { 20, 40, 60, 80, 100 }, { 5, 10, 15, 20, 25 },
		{ 1, 2, 3, 4, 5 }, { 5, 10, 15, 20, 25 }, { 200, 400, 600, 800, 1000 }, { 5400, 4800, 4200, 3600, 3000 },
		{ 20, 40, 60, 80, 100 }, { 5400, 4800, 4200, 3600, 3000 }, { 2000, 4000, 6000, 8000, 10000 }, { 5400, 4800, 4200, 3600, 3000 },
		{ 50, 100, 150, 200, 250 }, { 1, 2, 3, 4, 5 }, { 1, 2, 3, 4, 5 }, { 30, 60, 90, 120, 150 },
		{ 110, 120, 130, 140, 150 }, { 110, 120, 130, 140, 150 } };
	/** Upgrade points to unlock each unit of Lan.shopNames 0..11 (9 towers, laser, EMP bomb, carpet bombing). */
	public static final int[] unitPrice = { 0, 0, 0, 60, 80, 100, 100, 150, 120, 120, 100, 0 };

	/**
	 * Saved games live under GAME_DIR, the player's records under REC_DIR.
	 */
	private static final String REC_DIR = MWDefenseMain.REC_PATH, GAME_DIR = "gamestudio/zombie war/";
	/**
	 * Screen states, used for state and shopFrom.
	 */
	private static final int TITLE = 0, MAIN = 1, OPTION = 2, ABOUT = 3, MAP = 4, ARMORY = 5, SHOP = 6, MEDAL = 7, HELP = 8,
			BUY = 12;
	/**
	 * D_MSG shows a single OK button; the other kinds show Yes and No. dlgKind -1 means no dialog
	 * is open.
	 */
	private static final int D_MSG = 0, D_CONTINUE = 1, D_UNLOCK = 2;

	/**
	 * Static, so the menu planes are shared by all instances; clear empties the list.
	 */
	private static Vector<BaseBullet> anims = new Vector<BaseBullet>();

	private MWDefenseGame mg;
	/**
	 * The upgrade points, held in AntiCrackNumF and read through getValue.
	 */
	public AntiCrackNumF point = new AntiCrackNumF(0);
	/**
	 * The level bought for each shop item: 0 for none, up to the length of that item's
	 * shopItemData row.
	 */
	public int[] shopItemsLevel = new int[30];
	public boolean[] towersOpen = new boolean[12];
	public int selectedLevel, mode, diff;
	public boolean battleMode;
	/**
	 * The six armory slots. -1 is an empty slot; the first three start filled.
	 */
	public int[] towerIds = { 0, 1, 2, -1, -1, -1 };
	public long[] rankScore = new long[21];
	public long allScore;
	public int allKilled;
	public boolean[] achieveUnlock = new boolean[27];
	public int[] achievePoints = new int[27];
	public int singleLifeModeTime, machineGunWin, battles;
	/** Best stars per [diff][level]. */
	public byte[][] stars = new byte[3][Statics.LV_SUM];
	/** High scores per [diff][level], best first. */
	public String[][][] scoreNames = new String[3][Statics.LV_SUM][5];
	public long[][][] scores = new long[3][Statics.LV_SUM][5];
	public int[][][] scoreRounds = new int[3][Statics.LV_SUM][5];

	/**
	 * -1 until a screen is set, so the first setState always starts the music.
	 */
	public int state = -1;
	public int selectedGroup, selectedMedal, selectedHelp;
	/**
	 * shopFrom is the screen that back returns to from the shop.
	 */
	private int dlgKind = -1, shopFrom = MAIN;
	private String dlgText;
	/**
	 * inStep counts down the slide-in, shifting the screen 48 px per step. pressed is the id of
	 * the button held under the pointer, or -1.
	 */
	private int titleTime, inStep, pressed = -1;
	/**
	 * laterInited makes the handler's laterInit run on the first init only.
	 */
	private boolean laterInited, canContinue;
	/**
	 * Parallel lists: the button at btns index i has the label at lbls index i.
	 */
	private Vector<int[]> btns = new Vector<int[]>();
	private Vector<String> lbls = new Vector<String>();
	private Playerr[] medals;

	public MWDefenseCover(MWDefenseGame game) {
		super(game);
		mg = game;
		instance = this;
		for (int i = 0; i < rankScore.length; i++) {
			// Rank r needs a total score of 25000*r*r: rank 2 at 100000, rank 20 at 10,000,000.
			rankScore[i] = 25000L * i * i;
		}
		for (int i = 0; i < achievePoints.length; i++) {
			// Medal rewards cycle 10, 20, 40 by index mod 3.
			achievePoints[i] = 10 << (i % 3);
		}
		// Units 0, 1, 2 and 11 start unlocked.
		towersOpen[0] = towersOpen[1] = towersOpen[2] = towersOpen[11] = true;
		// The records load after the defaults are set, so a missing record keeps them.
		loadRMS();
	}

	// ---------------------------------------------------------------- records

	public float getPointValue() {
		return point.getValue();
	}

	public void setPointValue(float v) {
		point.setValue(v);
	}

	public int getPts() {
		return (int) point.getValue();
	}

	public void saveShopRMS() {
		// Record layout: a float for points, a byte per shop item, a boolean per unit. loadRMS
		// reads them in the same order.
		DataBase db = new DataBase(REC_DIR, Statics.REC_SHOP);
		db.putFloat(point.getValue());
		for (int i = 0; i < shopItemsLevel.length; i++) {
			db.putByte((byte) shopItemsLevel[i]);
		}
		for (int i = 0; i < towersOpen.length; i++) {
			db.putBool(towersOpen[i]);
		}
		db.storeRec();
	}

	public void saveUserRMS() {
		DataBase db = new DataBase(REC_DIR, Statics.REC_USER);
		db.putBool(Global.enableSound);
		db.putBool(Statics.finishTutorial);
		db.putBool(Statics.adRemoved);
		db.putBool(Statics.showCrater);
		db.putBool(Statics.showSmoke);
		db.putBool(Statics.showTile);
		db.putLong(allScore);
		db.putInt(allKilled);
		db.putInt(singleLifeModeTime);
		db.putInt(machineGunWin);
		db.putInt(battles);
		db.putInt(BaseBullet.strikeKilled);
		for (int d = 0; d < 3; d++) {
			for (int l = 0; l < Statics.LV_SUM; l++) {
				// The loop stops at a level's first empty slot. Each stored score is preceded by
				// true.
				for (int k = 0; k < 5 && scoreNames[d][l][k] != null; k++) {
					db.putBool(true);
					db.putByte(d);
					db.putByte(l);
					db.putUTF(scoreNames[d][l][k]);
					db.putLong(scores[d][l][k]);
					db.putInt(scoreRounds[d][l][k]);
				}
			}
		}
		// The false ends the read loop in loadRMS.
		db.putBool(false);
		db.storeRec();
		db = new DataBase(REC_DIR, Statics.REC_ACHIEVE);
		for (int i = 0; i < achieveUnlock.length; i++) {
			db.putBool(achieveUnlock[i]);
		}
		db.storeRec();
	}

	private void saveStarRMS() {
		DataBase db = new DataBase(REC_DIR, Statics.REC_STAR);
		for (int d = 0; d < 3; d++) {
			for (int l = 0; l < Statics.LV_SUM; l++) {
				// 3 times LV_SUM bytes, stored difficulty by difficulty.
				db.putByte(stars[d][l]);
			}
		}
		db.storeRec();
	}

	private void loadRMS() {
		// Each record is optional: a missing one keeps the defaults. A read error skips the
		// records left, but keeps what has already been read.
		try {
			DataInputStream din = DataBase.read(REC_DIR, Statics.REC_SHOP);
			if (din != null) {
				point.setValue(din.readFloat());
				for (int i = 0; i < shopItemsLevel.length; i++) {
					// Item levels are at most 5, so the signed byte holds them exactly.
					shopItemsLevel[i] = din.readByte();
				}
				for (int i = 0; i < towersOpen.length; i++) {
					towersOpen[i] = din.readBoolean();
				}
			}
			din = DataBase.read(REC_DIR, Statics.REC_USER);
			if (din != null) {
				Global.enableSound = din.readBoolean();
				Statics.finishTutorial = din.readBoolean();
				Statics.adRemoved = din.readBoolean();
				Statics.showCrater = din.readBoolean();
				Statics.showSmoke = din.readBoolean();
				Statics.showTile = din.readBoolean();
				allScore = din.readLong();
				allKilled = din.readInt();
				singleLifeModeTime = din.readInt();
				machineGunWin = din.readInt();
				battles = din.readInt();
				BaseBullet.strikeKilled = din.readInt();
				// Scores are inserted again rather than copied, so each list comes back sorted and
				// capped at five.
				while (din.readBoolean()) {
					int d = din.readByte(), l = din.readByte();
					insertScore(din.readUTF(), din.readLong(), din.readInt(), d, l);
				}
			}
			din = DataBase.read(REC_DIR, Statics.REC_STAR);
			if (din != null) {
				for (int d = 0; d < 3; d++) {
					// readFully fills the LV_SUM bytes of each difficulty; a shorter record
					// throws, and the achievements are then left unread.
					din.readFully(stars[d]);
				}
			}
			din = DataBase.read(REC_DIR, Statics.REC_ACHIEVE);
			if (din != null) {
				for (int i = 0; i < achieveUnlock.length; i++) {
					achieveUnlock[i] = din.readBoolean();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Keeps the five best scores of a level and difficulty; round is the wave reached. */
	public void putScore(String name, long score, int diff, int round, int level) {
		// Every new score is saved at once, with the rest of REC_USER.
		insertScore(name, score, round, diff, level);
		saveUserRMS();
	}

	private void insertScore(String name, long score, int round, int d, int l) {
		String[] n = scoreNames[d][l];
		long[] s = scores[d][l];
		int[] r = scoreRounds[d][l];
		for (int k = 0; k < 5; k++) {
			// The first slot that is empty or holds a lower score takes the new one, and ties go
			// after the existing score. With 900, 500 and 300 stored, a new 500 lands at index 2.
			// A score no higher than all five full slots is dropped.
			if (n[k] == null || score > s[k]) {
				// Shifting from the end drops the fifth entry when all five slots are full.
				for (int j = 4; j > k; j--) {
					n[j] = n[j - 1];
					s[j] = s[j - 1];
					r[j] = r[j - 1];
				}
				n[k] = name;
				s[k] = score;
				r[k] = round;
				return;
			}
		}
	}

	public int getStar(int level) {
		int s = 0;
		for (int d = 0; d < 3; d++) {
			// A level's stars are its best result over the three difficulties.
			s = Math.max(s, stars[d][level]);
		}
		return s;
	}

	public int getAllStars() {
		int s = 0;
		for (int l = 0; l < Statics.LV_SUM; l++) {
			s += getStar(l);
		}
		return s;
	}

	/**
	 * Records a won battle: the stars of the level and difficulty, the reward points for the new stars
	 * (LevelData.levelRewardPts per star), the battle count and the achievements 6-11 (through
	 * mm.getAchieve). Returns the new stars, for mm.newStar.
	 */
	public int addStars(int level, int diff, int star) {
		// Points are paid only for stars above the best over all difficulties. With 2 stars on
		// easy and a 4-star win on hard, gain is 2, paying 2 * levelRewardPts[level].
		int gain = Math.max(0, star - getStar(level));
		// The best for each difficulty only ever rises.
		if (star > stars[diff][level]) {
			stars[diff][level] = (byte) star;
		}
		battles++;
		setPointValue(getPointValue() + gain * LevelData.levelRewardPts[level]);
		saveStarRMS();
		saveShopRMS();
		saveUserRMS();
		// min is the fewest stars on any open level. It starts at 5, the most a win can give.
		int min = 5;
		for (int l = 0; l < Statics.OPEN_LV; l++) {
			min = Math.min(min, getStar(l));
		}
		// Achievements 6, 7 and 8 need at least 1, 3 and 5 stars on every open level; 9, 10 and 11
		// need 30, 60 and 90 battles.
		for (int i = 0; i < 3; i++) {
			if (min >= i * 2 + 1) {
				mg.mm.getAchieve(6 + i);
			}
			if (battles >= 30 * (i + 1)) {
				mg.mm.getAchieve(9 + i);
			}
		}
		return gain;
	}

	/** Stars the whole campaign needs before level l opens: 25 per ten levels. */
	public static int starsNeed(int l) {
		// Levels 0 to 9 need 0 stars, level 10 needs 25, and level 25 needs 50.
		return l / 10 * 25;
	}

	public boolean isOpen(int l) {
		// Level 0 is always open. Any other level needs a star on the level before it and the
		// campaign total from starsNeed.
		return l == 0 || (getStar(l - 1) > 0 && getAllStars() >= starsNeed(l));
	}

	public int getRank() {
		int r = 0;
		// Finds the highest rank whose threshold allScore reaches, capped at the last index.
		// allScore 120000 passes 100000 but not 225000, giving rank 2.
		while (r + 1 < rankScore.length && allScore >= rankScore[r + 1]) {
			r++;
		}
		return r;
	}

	/** Price in points of the next level (level+1) of a shop item. */
	public static int getPrice(int item, int level) {
		// The price depends only on the level: level 0 to 1 costs 20, and level 4 to 5 costs 100.
		return 20 * (level + 1);
	}

	// ---------------------------------------------------------------- SubSys

	@Override
	public void init() {
		// first is true on the first init only, which shows the title instead of the main menu.
		boolean first = !laterInited;
		if (first) {
			laterInited = true;
			MWDefenseMain.instance.handler.laterInit();
		}
		// Ads are requested unless the player has removed them.
		MWDefenseMain.instance.handler.setEnableAdRequest(!Statics.adRemoved);
		// The medal animations load on every init and are released by clear. i/3 and i%3 pick the
		// sprite name, three per group.
		medals = new Playerr[27];
		for (int i = 0; i < medals.length; i++) {
			medals[i] = new Playerr(Sys.spriteRoot + "UI_Medal_" + i / 3 + "_" + i % 3, true, true);
			medals[i].setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		for (int i = 0; i < 2; i++) {
			addAnimation(Plane1.newObject(Tool.getRandomIn(-300, 300), Tool.getRandomIn(-200, 200), 4));
		}
		// Resetting state to -1 makes setState restart the menu music, even when it returns to
		// MAIN.
		state = -1;
		setState(first ? TITLE : MAIN);
	}

	@Override
	public void clear() {
		for (int i = 0; i < anims.size(); i++) {
			anims.elementAt(i).clear();
		}
		// Each animation is cleared before the pools are released.
		anims.clear();
		Plane0.releasePool();
		Plane1.releasePool();
		Animation.releasePool();
		BulletLine.releasePool();
		if (medals != null) {
			for (int i = 0; i < medals.length; i++) {
				medals[i].clear();
			}
			medals = null;
		}
		MusicPlayer.stop("main.ogg");
		MusicPlayer.stop("am.ogg");
	}

	public static void addAnimation(BaseBullet b) {
		anims.add(b);
	}

	public void menuIn() {
		// A slide-in of ten ticks: paintHUD shifts the screen down 48 px per tick left, and logic
		// plays doorclose when the count reaches 0.
		inStep = 10;
		sound("doorslide");
	}

	public void setState(int s) {
		if (s == TITLE) {
			titleTime = 0;
			sound("logo");
		} else if (s == MAIN) {
			// Checked each time the main menu opens, so the Continue button matches the save files
			// present on entry.
			canContinue = hasSave();
		}
		boolean mapMusic = s == MAP || s == ARMORY;
		// Music changes only when moving between the map and armory pair (am.ogg) and any other
		// screen (main.ogg), or on the first state after init.
		if (state == -1 || mapMusic != (state == MAP || state == ARMORY)) {
			MusicPlayer.stop(mapMusic ? "main.ogg" : "am.ogg");
			if (Global.enableSound) {
				MusicPlayer.play(mapMusic ? "am.ogg" : "main.ogg");
			}
		}
		state = s;
		pressed = -1;
		// A screen change clears any pressed button and closes any open dialog.
		dlgKind = -1;
	}

	@Override
	public void logic() {
		if (inStep > 0) {
			inStep--;
			if (inStep == 0) {
				sound("doorclose");
			}
		}
		// The title shows for 60 ticks, then moves on to the main menu.
		if (state == TITLE && ++titleTime > 60) {
			sound("logoexplo");
			setState(MAIN);
		}
		// On the title and the main menu, a tick in which getRandom(80) gives 0 sends a plane
		// across the screen, from x -40 to 840, with a random rise or fall of up to 60 px.
		if ((state == TITLE || state == MAIN) && game.currSubSys == this && Tool.getRandom(80) == 0) {
			int y = Tool.getRandomIn(60, 420);
			addAnimation(Plane0.newObject(-40, y, 840, y + Tool.getRandomIn(-60, 60), 8));
		}
		for (int i = 0; i < anims.size(); i++) {
			BaseBullet b = anims.elementAt(i);
			if (b.dead) {
				b.clear();
				// i-- keeps the index on the element that moved into the removed slot.
				anims.remove(i--);
			} else
				b.logic();
		}
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
	}

	@Override
	public void paintHUD(Graphics g) {
		// The buttons are rebuilt every frame so their labels and styles follow the current state.
		layout();
		pic(g, "sprite/cover_0.png", 0, 0, 800, 480);
		if (state == TITLE || state == MAIN) {
			for (int i = 0; i < anims.size(); i++) {
				anims.elementAt(i).paint(g, 0, 0);
			}
		}
		// Everything but the dialog slides with inStep; the dialog is drawn after the shift is
		// undone.
		g.translate(0, inStep * 48);
		paintScreen(g);
		paintButtons(g, false);
		if (state == MEDAL) {
			for (int i = 0; i < 27; i++) {
				if (!achieveUnlock[i]) {
					// Locked medals are tinted grey, and the colour is reset to white after each
					// one.
					g.setColor(0.3f, 0.3f, 0.3f, 1);
				}
				medals[i].paint(g, 50 + i / 3 * 80, 90 + i % 3 * 80);
				g.setColor(1, 1, 1, 1);
			}
		}
		g.translate(0, -inStep * 48);
		if (dlgKind >= 0) {
			fill(g, 0x202020, 150, 120, 500, 240);
			Global.fontFree.setTrueTypeSize(16);
			g.setFont(Global.fontFree);
			MWDefenseGame.drawStringWithSplit(g, dlgText, 170, 140, Graphics.LEFT|Graphics.TOP, 460, Lan.TYPE == Lan.EN ? AniFont.SPLIT_WORD : AniFont.SPLIT_CHAR);
			paintButtons(g, true);
		}
	}

	private void paintButtons(Graphics g, boolean dialog) {
		for (int i = 0; i < btns.size(); i++) {
			int[] b = btns.elementAt(i);
			// Ids 200 and up belong to the dialog: the screen pass skips them, and the dialog pass
			// draws only them.
			if (dialog != b[0] >= 200) {
				continue;
			}
			// Style colours: 1 grey, 2 amber, 3 red, 4 green, anything else blue. A pressed button
			// adds 0x303030; no channel of these colours is above 0xc0, so the add never carries
			// into the next channel.
			int c = b[5] == 1 ? 0x404040 : b[5] == 2 ? 0xc08000 : b[5] == 3 ? 0x602020 : b[5] == 4 ? 0x206020 : 0x204070;
			fill(g, pressed == b[0] ? c + 0x303030 : c, b[1], b[2], b[3], b[4]);
			// Buttons under 150 px wide or 30 px high use 14-point text.
			text(g, lbls.elementAt(i), b[1] + b[3] / 2, b[2] + b[4] / 2, Graphics.HCENTER|Graphics.VCENTER, b[5] == 1 ? 0x909090 : 0xffffff, b[3] < 150 || b[4] < 30 ? 14 : 16);
		}
	}

	private void paintScreen(Graphics g) {
		switch (state) {
		case TITLE:
			pic(g, "sprite/logo0.png", 200, 100, 400, 200);
			break;
		case MAIN:
			pic(g, "sprite/logo0.png", 250, 10, 300, 100);
			for (int i = 0; i < 4; i++) {
				// Four characters, two on each side of the menu column.
				pic(g, "sprite/char" + (i + 1) + ".png", i < 2 ? 40 + i * 110 : 560 + (i - 2) * 110, 160, 100, 200);
			}
			text(g, Lan.version + MWDefenseMain.instance.handler.getVersionName(), 790, 470, Graphics.RIGHT|Graphics.BOTTOM, 0xffffff, 14);
			break;
		case OPTION:
			title(g, Lan.option);
			for (int i = 0; i < 3; i++) {
				text(g, Lan.optionStrs[i * 3], 250, 95 + i * 115, Graphics.LEFT|Graphics.TOP, 0xffff00, 18);
			}
			break;
		case ABOUT:
			title(g, Lan.about);
			for (int i = 0; i < Lan.aboutStr.length; i++) {
				text(g, Lan.aboutStr[i], 400, 110 + i * 30, Graphics.HCENTER|Graphics.TOP, 0xffffff, 18);
			}
			break;
		case MAP:
			title(g, Lan.map);
			paintLevelInfo(g);
			break;
		case ARMORY:
			title(g, Lan.armory);
			text(g, Lan.citiNames[selectedLevel], 400, 60, Graphics.HCENTER|Graphics.TOP, 0xffff00, 18);
			break;
		case SHOP:
			title(g, Lan.upgradeunits);
			text(g, Lan.points + getPts(), 790, 20, Graphics.RIGHT|Graphics.TOP, 0x00ff00, 18);
			paintShopInfo(g);
			break;
		case MEDAL:
			title(g, Lan.medal + " / " + Lan.career);
			paintMedals(g);
			break;
		case HELP:
			title(g, Lan.help);
			fill(g, 0x202020, 300, 70, 480, 340);
			Global.fontFree.setTrueTypeSize(16);
			g.setFont(Global.fontFree);
			MWDefenseGame.drawStringWithSplit(g, Lan.helpNames[selectedHelp], 320, 80, Graphics.LEFT|Graphics.TOP, 440, MWDefenseGame.SPLIT_NONE);
			MWDefenseGame.drawStringWithSplit(g, Lan.helpInfos[selectedHelp], 320, 120, Graphics.LEFT|Graphics.TOP, 440, Lan.TYPE == Lan.EN ? AniFont.SPLIT_WORD : AniFont.SPLIT_CHAR);
			// The last help page adds a colour swatch for each entry of Lan.upmenu.
			if (selectedHelp == Lan.helpNames.length - 1) {
				for (int i = 0; i < Lan.upmenu.length; i++) {
					fill(g, 0x206020 + i * 0x202000, 320, 250 + i * 36, 30, 30);
					text(g, Lan.upmenu[i], 360, 265 + i * 36, Graphics.LEFT|Graphics.VCENTER, 0xffffff, 16);
				}
			}
			break;
		case BUY:
			title(g, Lan.buyUpgradePts);
			text(g, Lan.points + getPts(), 400, 60, Graphics.HCENTER|Graphics.TOP, 0x00ff00, 18);
			break;
		}
	}

	private void paintLevelInfo(Graphics g) {
		int l = selectedLevel;
		fill(g, 0x202020, 540, 60, 250, 200);
		text(g, Lan.level2 + (l + 1), 550, 70, Graphics.LEFT|Graphics.TOP, 0xffff00, 18);
		text(g, Lan.citiNames[l], 550, 95, Graphics.LEFT|Graphics.TOP, 0xffffff, 16);
		// Levels beyond Level.datas get no type line.
		if (l < Level.datas.length) {
			text(g, Lan.info_type + " " + Level.datas[l].descript, 550, 120, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
		}
		text(g, Lan.info_rate + " " + getStar(l) + " / 5", 550, 140, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
		text(g, Lan.info_reward + " " + LevelData.levelRewardPts[l] + Lan.perstar, 550, 160, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
		// Only the top three scores for the chosen difficulty are listed.
		for (int k = 0; k < 3 && scoreNames[diff][l][k] != null; k++) {
			text(g, (k + 1) + ". " + scoreNames[diff][l][k] + "  " + scores[diff][l][k] + "  (" + scoreRounds[diff][l][k] + ")", 550, 185 + k * 20, Graphics.LEFT|Graphics.TOP, 0xc0c0c0, 14);
		}
		text(g, Lan.stars + " " + getAllStars(), 550, 465, Graphics.LEFT|Graphics.BOTTOM, 0xffff00, 14);
	}

	private void paintShopInfo(Graphics g) {
		int k = selectedGroup;
		fill(g, 0x202020, 300, 70, 490, 330);
		text(g, Lan.shopNames[k], 320, 80, Graphics.LEFT|Graphics.TOP, 0xffff00, 18);
		// A locked unit shows only its unlock price. Groups 12 to 14 have no unit flag, so they
		// always show their upgrades.
		if (k < towersOpen.length && !towersOpen[k]) {
			text(g, Lan.wouldyouliketobuy1 + Lan.wouldyouliketobuy2.replace("##", "" + unitPrice[k]), 320, 130, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
			return;
		}
		for (int j = 0; j < 2; j++) {
			// Group k owns items 2k and 2k+1. lv is the number of levels bought, so data[lv-1] is
			// the current value and data[lv] the next one.
			int item = k * 2 + j, lv = shopItemsLevel[item], y = 120 + j * 130;
			int[] data = shopItemData[item];
			text(g, Lan.shopItemName[item] + "  " + Lan.level2 + lv + "/" + data.length, 320, y, Graphics.LEFT|Graphics.TOP, 0xffffff, 16);
			text(g, Lan.thsLevel + (lv > 0 ? "" + data[lv - 1] : "-"), 320, y + 25, Graphics.LEFT|Graphics.TOP, 0xc0c0c0, 14);
			if (lv < data.length) {
				text(g, Lan.nextLevel + data[lv] + "   " + Lan.cost + " " + getPrice(item, lv) + Lan.pts, 320, y + 45, Graphics.LEFT|Graphics.TOP, 0xc0c0c0, 14);
			}
		}
	}

	private void paintMedals(Graphics g) {
		int m = selectedMedal;
		fill(g, 0x202020, 20, 330, 500, 100);
		text(g, Lan.achieveName[m], 30, 340, Graphics.LEFT|Graphics.TOP, achieveUnlock[m] ? 0xffff00 : 0xa0a0a0, 16);
		Global.fontFree.setTrueTypeSize(14);
		g.setFont(Global.fontFree);
		MWDefenseGame.drawStringWithSplit(g, Lan.achieveDescript[m], 30, 365, Graphics.LEFT|Graphics.TOP, 480, Lan.TYPE == Lan.EN ? AniFont.SPLIT_WORD : AniFont.SPLIT_CHAR);
		text(g, (achieveUnlock[m] ? Lan.rewardPts : Lan.rewardPts2).replace("##", "" + achievePoints[m]), 30, 420, Graphics.LEFT|Graphics.BOTTOM, 0x00ff00, 14);
		int r = getRank();
		// At the top rank, next equals the current threshold, and progress shows 100%.
		long next = r + 1 < rankScore.length ? rankScore[r + 1] : rankScore[r];
		// From rank 1 (25000) to rank 2 (100000), an allScore of 62500 gives
		// (62500-25000)*100/75000 = 50%, drawn as a bar 100 px wide.
		int pc = next > rankScore[r] ? (int) ((allScore - rankScore[r]) * 100 / (next - rankScore[r])) : 100;
		fill(g, 0x202020, 540, 315, 250, 160);
		text(g, Lan.rank + " " + Lan.ranks[r], 550, 320, Graphics.LEFT|Graphics.TOP, 0xffff00, 16);
		text(g, Lan.level + " " + (r + 1), 550, 342, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
		text(g, Lan.exp + " " + allScore + " / " + next, 550, 362, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
		text(g, Lan.progress + " " + pc + "%", 550, 382, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
		fill(g, 0x404040, 550, 420, 200, 10);
		fill(g, 0x00c000, 550, 420, pc * 2, 10);
		text(g, Lan.stars + " " + getAllStars() + "   " + Lan.defeat + " " + allKilled, 550, 432, Graphics.LEFT|Graphics.TOP, 0xffffff, 14);
	}

	/** Builds the buttons of the current screen: {id, x, y, w, h, style}; style 0 normal, 1 dimmed, 2 selected, 3 off, 4 on. */
	private void layout() {
		btns.clear();
		lbls.clear();
		switch (state) {
		case MAIN:
			for (int i = 0; i < 6; i++) {
				// Continue, button 0, is dimmed when there is no save, and action ignores it then.
				add(i, 300, 120 + i * 50, 200, 42, Lan.mainMenuStrs[i], i == 0 && !canContinue ? 1 : 0);
			}
			add(6, 10, 430, 120, 40, Lan.option, 0);
			add(7, 140, 430, 120, 40, Lan.about, 0);
			add(8, 270, 430, 160, 40, Lan.checkinreward, 0);
			break;
		case OPTION:
			boolean[] on = { Statics.showCrater, Statics.showSmoke, Global.enableSound, Statics.showTile };
			String[] names = { Lan.optionStrs[1], Lan.optionStrs[2], Lan.optionStrs[3], Lan.optionStrs[7] };
			for (int i = 0; i < 4; i++) {
				// Each option toggles in place; style 4 shows on and style 3 shows off.
				add(i, 250, new int[] { 125, 170, 235, 345 }[i], 300, 40, names[i] + " " + (on[i] ? Lan.optionStrs[4] : Lan.optionStrs[5]), on[i] ? 4 : 3);
			}
			break;
		case MAP:
			for (int l = 0; l < Statics.LV_SUM; l++) {
				// Ten levels per row, labelled with their best stars. The selected level is
				// highlighted, levels past OPEN_LV are shown as off, and locked ones are dimmed.
				add(l, 20 + l % 10 * 51, 60 + l / 10 * 36, 47, 33, "" + (l + 1) + (getStar(l) > 0 ? "*" + getStar(l) : ""),
						l == selectedLevel ? 2 : l >= Statics.OPEN_LV ? 3 : isOpen(l) ? 0 : 1);
			}
			add(100, 540, 270, 250, 34, Lan.modeTitle + ": " + Lan.mode[mode], 0);
			add(101, 540, 310, 250, 34, Lan.dd[diff], 0);
			add(102, 540, 350, 250, 34, "BATTLE " + (battleMode ? Lan.optionStrs[4] : Lan.optionStrs[5]), battleMode ? 4 : 3);
			add(103, 690, 430, 100, 40, Lan.start, 4);
			break;
		case ARMORY:
			for (int i = 0; i < Statics.TOWER_SUM; i++) {
				boolean in = false;
				// A unit already in a slot is highlighted.
				for (int j = 0; j < 6; j++) {
					in |= towerIds[j] == i;
				}
				add(i, 40 + i % 3 * 180, 100 + i / 3 * 70, 170, 60, Lan.shopNames[i], !towersOpen[i] ? 1 : in ? 2 : 0);
			}
			for (int j = 0; j < 6; j++) {
				// Slot buttons have ids 10 to 15, and pressing one empties its slot.
				add(10 + j, 40 + j * 120, 330, 110, 60, towerIds[j] < 0 ? "-" : Lan.shopNames[towerIds[j]], towerIds[j] < 0 ? 1 : 0);
			}
			add(20, 690, 430, 100, 40, Lan.start, 4);
			break;
		case SHOP:
			// Fifteen groups; only the first twelve have an unlock flag.
			for (int k = 0; k < 15; k++) {
				add(k, 10 + k % 2 * 145, 50 + k / 2 * 46, 140, 42, Lan.shopNames[k], k == selectedGroup ? 2 : k < 12 && !towersOpen[k] ? 1 : 0);
			}
			// A locked unit gets only the unlock button, id 22. Otherwise ids 20 and 21 upgrade
			// the group's two items, dimmed at the maximum level or when points fall short.
			if (selectedGroup < towersOpen.length && !towersOpen[selectedGroup]) {
				add(22, 320, 180, 200, 40, Lan.confirm + " " + unitPrice[selectedGroup] + Lan.pts, 4);
			} else {
				for (int j = 0; j < 2; j++) {
					int item = selectedGroup * 2 + j, lv = shopItemsLevel[item];
					boolean max = lv >= shopItemData[item].length;
					add(20 + j, 620, 150 + j * 130, 150, 40, max ? Lan.maxLevel : Lan.upgradeunits, max || getPts() < getPrice(item, lv) ? 1 : 4);
				}
			}
			add(30, 560, 430, 130, 40, Lan.buyUpgradePts, 0);
			break;
		case MEDAL:
			for (int i = 0; i < 27; i++) {
				add(i, 20 + i / 3 * 80, 60 + i % 3 * 80, 60, 60, "", i == selectedMedal ? 2 : achieveUnlock[i] ? 4 : 1);
			}
			break;
		case HELP:
			for (int i = 0; i < Lan.helpNames.length; i++) {
				add(i, 10, 60 + i * 28, 280, 26, Lan.helpNames[i], i == selectedHelp ? 2 : 0);
			}
			break;
		case BUY:
			for (int i = 0; i < 9; i++) {
				// Eight point packs and a ninth, highlighted button that action handles apart from
				// them.
				add(i, 100 + i % 3 * 210, 100 + i / 3 * 90, 190, 70, Lan.buyPoints[i] + "  " + Lan.buyPointsPrice[i], i == 8 ? 4 : 0);
			}
			break;
		}
		if (state != TITLE && state != MAIN) {
			// Every screen but the title and the main menu gets a back button, id 99.
			add(99, 10, 430, 100, 40, Lan.back, 0);
		}
		if (dlgKind >= 0) {
			boolean two = dlgKind != D_MSG;
			// The dialog buttons are added last, so hit, which scans backwards, finds them first.
			// 200 is OK or Yes, 201 is No.
			add(200, two ? 200 : 330, 300, 140, 44, two ? Lan.yes : Lan.ok, 4);
			if (two) {
				add(201, 460, 300, 140, 44, Lan.no, 3);
			}
		}
	}

	private void add(int id, int x, int y, int w, int h, String label, int style) {
		btns.add(new int[] { id, x, y, w, h, style });
		lbls.add(label);
	}

	private int hit(float x, float y) {
		layout();
		// Undoes the slide-in offset so hit tests match the drawn positions.
		y -= inStep * 48;
		for (int i = btns.size() - 1; i >= 0; i--) {
			int[] b = btns.elementAt(i);
			// While a dialog is open, only its buttons respond.
			if ((dlgKind < 0 || b[0] >= 200) && x >= b[1] && x < b[1] + b[3] && y >= b[2] && y < b[2] + b[4]) {
				return b[0];
			}
		}
		return -1;
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		// Presses during the slide-in are ignored.
		pressed = inStep > 0 ? -1 : hit(x, y);
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		int id = hit(x, y);
		// Any release on the title skips to the main menu.
		if (state == TITLE) {
			setState(MAIN);
		} else if (id >= 0 && id == pressed) {
			sound("btn");
			if (id >= 200) {
				dialogAnswer(id == 200);
			} else if (id == 99) {
				back();
			} else {
				action(id);
			}
		}
		pressed = -1;
	}

	@Override
	public void pointerPressed(float x, float y, int pointer) {
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {
	}

	@Override
	public void keyUp(int keyCode) {
		if (keyCode == Keys.BACK) {
			if (dlgKind >= 0) {
				// Back closes an open dialog without answering it.
				dlgKind = -1;
			} else {
				back();
			}
		}
	}

	private void back() {
		if (state == ARMORY) {
			setState(MAP);
		} else if (state == BUY) {
			setState(SHOP);
		} else if (state == SHOP) {
			// The shop returns to the screen that opened it, the main menu or the armory.
			setState(shopFrom);
		} else if (state == MAIN) {
			// Leaving from the main menu saves the user record before exiting.
			saveUserRMS();
			MWDefenseMain.instance.handler.exitGame();
		} else if (state != TITLE) {
			setState(MAIN);
		}
	}

	private void dialog(int kind, String text) {
		dlgKind = kind;
		dlgText = text;
	}

	private void dialogAnswer(boolean yes) {
		int kind = dlgKind;
		// The dialog is closed before acting, so the action can open a new one.
		dlgKind = -1;
		if (!yes) {
			return;
		}
		if (kind == D_CONTINUE) {
			continueGame();
		} else if (kind == D_UNLOCK) {
			// Points are checked again when Yes is pressed, since they may have changed while the
			// dialog was open.
			if (getPts() >= unitPrice[selectedGroup]) {
				point.subValue(unitPrice[selectedGroup]);
				towersOpen[selectedGroup] = true;
				sound("victory");
				saveShopRMS();
			} else {
				needPoints();
			}
		}
	}

	private void needPoints() {
		MWDefenseMain.instance.handler.showEnterShopDialog(Lan.getMorePoint);
	}

	private void action(int id) {
		IMWDefenseHandler h = MWDefenseMain.instance.handler;
		switch (state) {
		case MAIN:
			if (id == 0) {
				if (canContinue) {
					dialog(D_CONTINUE, Lan.wantocontinue);
				}
			} else if (id == 1) {
				setState(MAP);
			} else if (id == 2) {
				setState(HELP);
			} else if (id == 3) {
				shopFrom = MAIN;
				setState(SHOP);
			} else if (id == 4) {
				setState(MEDAL);
			} else if (id == 5) {
				h.showVendor();
			} else if (id == 6) {
				setState(OPTION);
			} else if (id == 7) {
				setState(ABOUT);
			} else if (id == 8) {
				if (h.dailyAvailable(1)) {
					h.showDailyDialog();
				} else {
					dialog(D_MSG, Lan.checkinnotavailable);
				}
			}
			break;
		case OPTION:
			if (id == 0) {
				Statics.showCrater = !Statics.showCrater;
			} else if (id == 1) {
				Statics.showSmoke = !Statics.showSmoke;
			} else if (id == 2) {
				Global.enableSound = !Global.enableSound;
				if (Global.enableSound) {
					if ("GT-I9100".equals(h.getModel())) {
						h.showConfirmDialog(Lan.infofor9100);
					}
					MusicPlayer.play("main.ogg");
				} else {
					MusicPlayer.stop("main.ogg");
				}
			} else if (id == 3) {
				Statics.showTile = !Statics.showTile;
			}
			// Every option change is saved at once.
			saveUserRMS();
			break;
		case MAP:
			if (id < 100) {
				// Levels past OPEN_LV only show a message. A locked level shows the stars needed
				// only when the total is short, and nothing when the level before lacks a star.
				if (id >= Statics.OPEN_LV) {
					dialog(D_MSG, Lan.noravailablecurrent);
				} else if (!isOpen(id)) {
					if (getAllStars() < starsNeed(id)) {
						dialog(D_MSG, Lan.starsLimit.replace("*", "" + starsNeed(id)));
					}
				} else {
					selectedLevel = id;
					// A level with no stars yet can only be started in normal mode.
					if (getStar(id) == 0) {
						mode = MWDefenseMapManager.MODE_NORMAL;
					}
				}
			} else if (id == 100) {
				// The mode cycles only once the level has a star.
				if (getStar(selectedLevel) == 0 && mode == MWDefenseMapManager.MODE_NORMAL) {
					dialog(D_MSG, Lan.cantchangemode);
				} else {
					mode = (mode + 1) % Lan.mode.length;
				}
			} else if (id == 101) {
				diff = (diff + 1) % Lan.dd.length;
			} else if (id == 102) {
				battleMode = !battleMode;
				if (battleMode) {
					dialog(D_MSG, Lan.battlemodedesc);
				}
			} else if (id == 103) {
				setState(ARMORY);
			}
			break;
		case ARMORY:
			if (id < Statics.TOWER_SUM) {
				int free = -1;
				// Scanning from slot 5 down leaves free at the lowest empty slot; a unit already
				// in a slot is ignored.
				for (int j = 5; j >= 0; j--) {
					if (towerIds[j] == id) {
						return;
					}
					if (towerIds[j] < 0) {
						free = j;
					}
				}
				// A locked unit opens the shop on its group instead, and back returns here.
				if (!towersOpen[id]) {
					selectedGroup = id;
					shopFrom = ARMORY;
					setState(SHOP);
				} else if (free >= 0) {
					towerIds[free] = id;
				}
			} else if (id < 16) {
				towerIds[id - 10] = -1;
			} else if (id == 20) {
				startLevel();
			}
			break;
		case SHOP:
			if (id < 15) {
				selectedGroup = id;
			} else if (id == 20 || id == 21) {
				// Buttons 20 and 21 map to items 2k and 2k+1 of the selected group k.
				int item = selectedGroup * 2 + id - 20, lv = shopItemsLevel[item];
				if (lv < shopItemData[item].length) {
					if (getPts() >= getPrice(item, lv)) {
						point.subValue(getPrice(item, lv));
						shopItemsLevel[item]++;
						sound("levelup");
						saveShopRMS();
					} else {
						needPoints();
					}
				}
			} else if (id == 22) {
				dialog(D_UNLOCK, Lan.wouldyouliketobuy1 + Lan.wouldyouliketobuy2.replace("##", "" + unitPrice[selectedGroup]));
			} else if (id == 30) {
				setState(BUY);
			}
			break;
		case MEDAL:
			selectedMedal = id;
			break;
		case HELP:
			selectedHelp = id;
			break;
		case BUY:
			// Ids 0 to 7 are point packs passed to the handler.
			if (id < 8) {
				h.buy(id);
			} else {
				h.enterTapJoyOffers();
			}
			break;
		}
	}

	// ---------------------------------------------------------------- game start

	/** Starts the selected level with the armory's units, as the map manager's restart does, behind the loading screen. */
	public void startLevel() {
		boolean any = false;
		for (int j = 0; j < 6; j++) {
			any |= towerIds[j] >= 0;
		}
		if (!any) {
			dialog(D_MSG, Lan.oneTowerAtLeast);
			return;
		}
		MWDefenseMapManager mm = mg.mm;
		mm.attackable = battleMode;
		// A clone, so later changes in the armory don't alter the units of the running level.
		mm.setLevel(selectedLevel, mode, diff, towerIds.clone());
		mm.initDefaultStart();
		mm.map.loadMap(Level.datas[selectedLevel].mapName, -1, -1, false, true);
		enterGame();
	}

	private void enterGame() {
		saveUserRMS();
		mg.setCurrSys(mg.mm, -1, true, true, false);
		// The loading screen runs from 0 to 100.
		mg.loadingProgress = 0;
		mg.loadingStop = 100;
		mg.showLoading = true;
	}

	private DataInputStream readGame(boolean tower) {
		DataInputStream din = DataBase.read(GAME_DIR, tower ? Statics.levelTowerRecNameTemp : Statics.levelRecNameTemp);
		// The temporary checkpoint record wins over the full save when both exist.
		return din != null ? din : DataBase.read(GAME_DIR, tower ? Statics.levelTowerRecName : Statics.levelRecName);
	}

	public boolean hasSave() {
		// Resuming needs both the tower record and the game record.
		return readGame(true) != null && readGame(false) != null;
	}

	/**
	 * Resumes the checkpoint, else the saved game. The level is first started as a new one (so init
	 * finds its handler and map), then mm.load restores the saved state over it.
	 */
	public void continueGame() {
		try {
			DataInputStream head = readGame(false);
			// The game record begins with level, mode and difficulty as shorts. mm.load gets a
			// fresh stream from readGame, not this one.
			selectedLevel = head.readShort();
			mode = head.readShort();
			diff = head.readShort();
			MWDefenseMapManager mm = mg.mm;
			mm.setLevel(selectedLevel, mode, diff, towerIds.clone());
			mm.initDefaultStart();
			mm.map.loadMap(Level.datas[selectedLevel].mapName, -1, -1, false, true);
			enterGame();
			// Called after the level is set up with the armory's units, so the saved units are
			// read over them.
			mm.loadTowerIds(readGame(true), mode);
			mm.load(readGame(false));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- drawing helpers

	private void sound(String name) {
		if (Global.enableSound) {
			SoundPlayer.play(name);
		}
	}

	private static void fill(Graphics g, int rgb, int x, int y, int w, int h) {
		// OR-ing in full alpha makes the colour opaque whatever the caller passes.
		g.setColor2D(0xff000000 | rgb);
		g.fillRect(x, y, w, h);
		g.setColor2D(0x00ffffff);
	}

	private static void text(Graphics g, String s, float x, float y, int anchor, int rgb, int size) {
		MWDefenseGame.drawString(g, s, x, y, anchor, 0xaa000000, rgb, Global.fontFree.setTrueTypeSize(size));
	}

	private static void title(Graphics g, String s) {
		text(g, s, 400, 25, Graphics.HCENTER|Graphics.VCENTER, 0xffff00, 24);
	}

	private static void pic(Graphics g, String page, int x, int y, int w, int h) {
		// Draws the whole page, from 0,0 at its full size, stretched to w by h.
		g.draw(ImageRegion.getRegion(page, 0, 0, ImageRegion.getWidth(page), ImageRegion.getHeight(page)), x, y, w, h);
	}
}
