/*
 * init() must run before save(), since it opens the preferences that save() writes to.
 */
package com.brivavan.common;

import android.content.SharedPreferences;

import com.brivavan.util.CatAndroidApplication;

/** Day stamps of the reward slots, kept per key in the app's preferences. */
public class Storage {
	public int[] values = new int[2];
	private SharedPreferences prefs;

	public void init(String key) {
		prefs = CatAndroidApplication.app.getSharedPreferences(key, 0);
		for (int i = 0; i < values.length; i++) {
			// Keys are "slot0" and "slot1"; a missing key reads 0.
			values[i] = prefs.getInt("slot" + i, 0);
		}
	}

	public void save(int slot, int value) {
		values[slot] = value;
		// commit() writes at once, so the stamp is stored before the caller credits the gift.
		prefs.edit().putInt("slot" + slot, value).commit();
	}
}
