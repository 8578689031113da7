/*
 * StageApplicationAdapter writes the pointer fields on every touch and reads the screen and HUD
 * sizes for its cameras, and SimpleGame reads frameDuration for its tick. Sizes must be set before
 * create() builds the cameras.
 */
package com.brivavan.engine;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Font;

/**
 * Engine-wide settings and state. The fonts exist before libGDX starts; they make their glyphs
 * on first use.
 */
public class Global {
	public static String rootSuffix = "";
	/**
	 * The setters keep the halves in step; integer division makes a width of 801 give 400.
	 */
	public static int scrWidth = 800, scrHeight = 480, halfScrW = 400, halfScrH = 240;
	public static int HUDWidth = 800, HUDHeight = 480, halfHUDW = 400, halfHUDH = 240;
	/** Length of one logic tick in ms. */
	public static int frameDuration = 50;
	public static boolean needItalicFont, needBoldFont;
	public static Font fontFree = new Font(16);
	public static Font font = new Font(16);
	public static boolean enableSound = true;
	public static Role walkHero;
	public static boolean noneActiveScript = true;
	/**
	 * True while a tracked finger is down. currX/currY are map coordinates, the HUD fields are HUD
	 * coordinates, and HUDpress is where the last press began.
	 */
	public static boolean pointerPressed;
	public static float currX, currY, HUDcurrX, HUDcurrY, HUDpressX, HUDpressY;

	public static void setRootSuffix(String suffix) {
		rootSuffix = suffix;
		// Every resource root derives from the suffix, so set it before anything is loaded.
		Sys.spriteRoot = suffix + "sprite/";
		Sys.soundRoot = suffix + "sound/";
		Sys.defRoot = suffix + "def/";
		Sys.addPngRoot = suffix + "png/";
	}

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
		halfScrW = w / 2;
		halfScrH = h / 2;
	}

	public static void setHUDResolution(int w, int h) {
		HUDWidth = w;
		HUDHeight = h;
		halfHUDW = w / 2;
		halfHUDH = h / 2;
	}

	public static void setFrameDuration(int ms) {
		frameDuration = ms;
	}

	/** Nothing in the game reads the device size. */
	public static void setDevSize(int w, int h) {
	}

	/** The engine keeps no data file of its own: the game's tables are loaded by their classes. */
	public static void loadBin() {
	}
}
