/*
 * setSupportedLanguage replaces the list, and getDefaultLanguage takes its first entry, so the
 * list needs at least one language.
 */
package com.brivavan.engine;

/**
 * Resource roots (set by Global.setRootSuffix) and the language: 0 EN, 1 CN_ZH, 2 CN_TW.
 */
public class Sys {
	public static String spriteRoot, soundRoot, defRoot, addPngRoot;
	public static int lan;
	/**
	 * Only English until a game sets its own list.
	 */
	private static int[] supported = { 0 };

	public static void setSupportedLanguage(int... lans) {
		supported = lans;
	}

	public static boolean isSupported(int l) {
		for (int i = 0; i < supported.length; i++)
			if (supported[i] == l)
				return true;
		return false;
	}

	/** The first supported language. */
	public static int getDefaultLanguage() {
		return supported[0];
	}

	public static void setLanguage(int l) {
		lan = l;
	}
}
