/*
 * Starts at most one daemon Timer, which reruns PromoteLoader.init on the timer's own thread every
 * 24 hours, the first time one day after start. Calls with daily false do nothing.
 */
package com.brivavan.promo;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

/** Keeps the promotion list fresh while the game runs: it is reloaded once a day. */
public class ServiceStarter {
	private static Timer timer;

	public static synchronized void start(final Context context, final String pkg, boolean daily) {
		if (daily && timer == null) {
			timer = new Timer(true);
			long day = 1000L * 60 * 60 * 24;
			timer.schedule(new TimerTask() {
				public void run() {
					PromoteLoader.init(context, pkg, false);
				}
			}, day, day);
		}
	}
}
