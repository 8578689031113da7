/*
 * Holds script-callable functions; shock only stores its time and range in static fields for the
 * camera to read.
 */
package com.brivavan.engine.script;

/**
 * Script functions. shock shakes the world camera: StageApplicationAdapter moves it by up to
 * shockRange pixels for shockTime frames.
 */
public class ScFuncLib {
	public static int shockTime, shockRange;

	public static void shock(int time, int range) {
		shockTime = time;
		shockRange = range;
	}
}
