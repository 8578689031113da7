/*
 * Sets up and runs the game as a libGDX stage application. The constructor picks a supported
 * language from the platform handler and sets that language's text tables and font metrics.
 * initGameSettings fixes the resolutions, frame rate and pinch zoom, and create registers images,
 * music tracks and sound channels before building the MWDefenseGame. After that, render advances
 * game logic once and then draws the world, and renderHUD draws the overlay. Touch events go to
 * the game, and key events go to its current sub-system.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.lan.CN_TW;
import com.brivavan.sogmw.lan.CN_ZH;
import com.brivavan.sogmw.lan.EN;

public class MWDefenseMain extends StageApplicationAdapter {

	/**
	 * Assigned at the end of the constructor, after init has run, so it refers to the most
	 * recently constructed adapter.
	 */
	public static MWDefenseMain instance;
	
	public static final String REC_PATH = "brivavan/zombie war/";
	public IMWDefenseHandler handler;
	public MWDefenseGame game;

	protected int lastTouchX, lastTouchY;

	public MWDefenseMain(IMWDefenseHandler handler) {
		this.handler = handler;
		init();
		instance = this;
	}

	public void init() {
		// Language ids 0, 1 and 2 are the only ones the branches below give their own tables (EN,
		// CN_ZH and CN_TW).
		Sys.setSupportedLanguage(0, 1, 2);
		int lan = handler.getSystemLanguage();
		// An unsupported platform language falls back to the default language rather than failing.
		if (!Sys.isSupported(lan)) {
			lan = Sys.getDefaultLanguage();
		}
		Sys.setLanguage(lan);
		Global.setRootSuffix("sogmw/rpg/");
		// English gets a font offset of (2, 14) and a split width of -3, while both Chinese tables
		// reset these to zero; the final else repeats the English setup for any other Sys.lan
		// value.
		if (Sys.lan == 0) {
			EN.init();

			Global.fontFree.setOffset(2, 14);
			Global.fontFree.setSplitWidth(-3);
		} else if (Sys.lan == 1) {
			CN_ZH.init();

			Global.fontFree.setOffset(0, 0);
			Global.fontFree.setSplitWidth(0);
		} else if (Sys.lan == 2) {
			CN_TW.init();

			Global.fontFree.setOffset(0, 0);
			Global.fontFree.setSplitWidth(0);
		} else {
			EN.init();
			Global.fontFree.setOffset(2, 14);
			Global.fontFree.setSplitWidth(-3);
		}
	}

	@Override
	public void initGameSettings() {
		Gdx.input.setCatchBackKey(true);
		// The world and the HUD share the same 800x480 logical resolution.
		Global.setScreenResolution(800, 480);
		Global.setHUDResolution(800, 480);
		Global.needItalicFont = true;
		Global.needBoldFont = true;
		setFps(30);
		Global.setFrameDuration(50);
		setEnablePinchZoom(true);
	}

	public void create() {
		super.create();
		ImageRegion.set(Region.paths, Region.widths, Region.heights);
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		// A track's id is its array index: the volumes below address ids 0, 1 and 2, and loops
		// pairs with this array by position, so only bomber_alert plays once.
		String[] musicPaths = new String[] { Sys.soundRoot + "am.ogg", Sys.soundRoot + "bgm.ogg", Sys.soundRoot + "main.ogg", Sys.soundRoot + "bomber_alert.ogg", };
		boolean[] loops = new boolean[] { true, true, true, false };
		MusicPlayer.init(musicPaths, loops);
		MusicPlayer.setVolume(0, 0.75f);
		MusicPlayer.setVolume(1, 0.5f);
		MusicPlayer.setVolume(2, 0.5f);

		String[] sndName = new String[] { Sys.soundRoot + "airmissile0.ogg", Sys.soundRoot + "airmissile1.ogg", Sys.soundRoot + "airmissile2.ogg", Sys.soundRoot + "bomb_drop.ogg",
				Sys.soundRoot + "bomb_explo.ogg", Sys.soundRoot + "bomber.ogg", Sys.soundRoot + "btn.ogg", Sys.soundRoot + "cannon_explo0.ogg", Sys.soundRoot + "cannon_explo1.ogg",
				Sys.soundRoot + "cannon_explo2.ogg", Sys.soundRoot + "cannon0.ogg", Sys.soundRoot + "cannon1.ogg", Sys.soundRoot + "cannon2.ogg", Sys.soundRoot + "enter_jeep.ogg",
				Sys.soundRoot + "v3.ogg", Sys.soundRoot + "enter_plane0.ogg", Sys.soundRoot + "enter_plane1.ogg", Sys.soundRoot + "enter_tank0.ogg", Sys.soundRoot + "enter_tank1.ogg",
				Sys.soundRoot + "enter_tank2.ogg", Sys.soundRoot + "enter_truck.ogg", Sys.soundRoot + "explo.ogg", Sys.soundRoot + "logo.ogg", Sys.soundRoot + "mgun0.ogg",
				Sys.soundRoot + "mgun1.ogg", Sys.soundRoot + "mgun2.ogg", Sys.soundRoot + "missile0.ogg", Sys.soundRoot + "missile1.ogg", Sys.soundRoot + "missile2.ogg", Sys.soundRoot + "pass.ogg",
				Sys.soundRoot + "start.ogg", Sys.soundRoot + "upgrade1.ogg", Sys.soundRoot + "victory.ogg", Sys.soundRoot + "logoexplo.ogg", Sys.soundRoot + "doorclose.ogg",
				Sys.soundRoot + "doorslide.ogg", Sys.soundRoot + "mission_accomplish.ogg", Sys.soundRoot + "mission_fail.ogg", Sys.soundRoot + "tesla.ogg", Sys.soundRoot + "ricochet_0.ogg",
				Sys.soundRoot + "ricochet_1.ogg", Sys.soundRoot + "ricochet_2.ogg", Sys.soundRoot + "sonar.ogg", Sys.soundRoot + "levelup.ogg", Sys.soundRoot + "v3launch.ogg",
				Sys.soundRoot + "enter_v3.ogg", Sys.soundRoot + "kaching.ogg", Sys.soundRoot + "plane0.ogg", Sys.soundRoot + "zombie0.ogg", Sys.soundRoot + "zombie1.ogg", Sys.soundRoot + "zombie2.ogg",
				Sys.soundRoot + "zombie3.ogg", Sys.soundRoot + "zombie4.ogg", Sys.soundRoot + "zombiedie0.ogg", Sys.soundRoot + "zombiedie1.ogg", Sys.soundRoot + "zombiedie2.ogg",
				Sys.soundRoot + "zombiedie3.ogg" };

		SoundPlayer.init(sndName);
		// Takes one length per name in sndName, in the same order, and both arrays have 57
		// entries; kaching and every later sound share 3000.
		SoundPlayer.setSndLength(new long[] { 1323, 1811, 1811, 2109, 2043, 5154, 650, 1021, 3186, 1834, 1834, 5735, 3831, 2577, 2972, 4318, 4272,
				3482, 8382, 4318, 3413, 2229, 441, 348, 603, 650, 1323, 952, 1346, 1068, 4806, 952, 10704, 974, 1277, 4992, 1277, 998, 1648, 835, 1184, 1369,
				1555, 696, 1811, 2716, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000, 3000 });
		SoundPlayer.setMaxSndSum(8);
		// The loop starts at 2, so airmissile0 and airmissile1 keep their existing minDivide while
		// every later sound gets 350.
		for (int i = 2; i < SoundPlayer.minDivide.length; i++)
			SoundPlayer.minDivide[i] = 350;
		for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.setMultiSum(i, 2);
		}
		// These overrides must come after the loops or they would be overwritten. logo (index 22)
		// and logoexplo (index 33) get a minDivide of 0 and a multi-sum of 6 and 9 instead of 2.
		SoundPlayer.minDivide[22] = 0;
		SoundPlayer.setMultiSum(22, 6);
		SoundPlayer.minDivide[33] = 0;
		SoundPlayer.setMultiSum(33, 9);

		// Built last, once the image, music and sound tables it may use are registered.
		game = new MWDefenseGame();
	}

	public void render(Graphics g) {
		// Logic advances once per render call, before drawing, so each frame shows the updated
		// state.
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();
	}

	/**
	 * Drawn in its own begin/end pass, separate from the world batch in render.
	 */
	public void renderHUD(Graphics g) {
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();
	}

	public void resume() {
	}

	public void pause() {
	}

	public boolean pTouchDown(float x, float y, int pointer) {
		game.pointerPressed(x, y, pointer);
		return false;
	}

	public boolean pTouchDragged(float x, float y, int pointer) {
		game.pointerDragged(x, y, pointer);
		return false;
	}

	public boolean pTouchUp(float x, float y, int pointer) {
		game.pointerReleased(x, y, pointer);
		return false;
	}

	public void pHUDToucDown(float x, float y, int pointer) {
		game.HUDPointerPressed(x, y, pointer);
	}

	public void pHUDTouchDragged(float x, float y, int pointer) {
		game.HUDPointerDragged(x, y, pointer);
	}

	public void pHUDTouchUp(float x, float y, int pointer) {
		game.HUDPointerReleased(x, y, pointer);
	}

	public void pKeyTyped(char character) {
		// The current sub-system sees the key before the superclass handler does.
		game.currSubSys.keyTyped(character);
		super.pKeyTyped(character);
		// 'w' lowers the zoom target by 0.1 and clamps it at minPinchZoom; for example, 0.15 with
		// a minimum of 0.1 drops to 0.05 and is raised back to 0.1. 's' raises it by 0.1 with no
		// upper clamp here.
		if (character == 'w') {
			StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;
			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom)
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
		}
		if (character == 's') {
			StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
		}
	}

	public void pKeyDown(int keycode) {
		game.currSubSys.keyDown(keycode);

	}

	public void pKeyUp(int keycode) {
		game.currSubSys.keyUp(keycode);
	}
}
