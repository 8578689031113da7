/*
 * init() loads every path and gives each sound defaults that the setters can change afterwards.
 * play() then checks the gap, the copy slots in ends and the total count before starting. Timing
 * is bookkeeping only: a copy counts as playing until its start plus its set length, whatever the
 * real sound does.
 */
package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Sound effects, found by full path, file name or name without ".ogg". A sound starts only when
 * its last start is at least minDivide[i] ms ago, fewer than its multi sum of copies and fewer
 * than maxSndSum sounds in all still play (a copy plays for its sound length). Without an audio
 * device nothing is loaded or played.
 */
public class SoundPlayer {
	public static String[] paths = new String[0];
	public static Sound[] sounds = new Sound[0];
	public static int[] minDivide = new int[0];
	/**
	 * Per sound: the assumed play length in ms and the time of the last start.
	 */
	private static long[] sndLength, lastStart;
	private static int[] multiSum;
	/**
	 * Per sound, the end time of each copy slot; a slot whose time has passed is free.
	 */
	private static long[][] ends;
	private static int maxSndSum = 8;
	public static float volume = 1f;

	public static void init(String[] sndPaths) {
		int n = sndPaths.length;
		paths = sndPaths;
		sounds = new Sound[n];
		minDivide = new int[n];
		sndLength = new long[n];
		lastStart = new long[n];
		multiSum = new int[n];
		ends = new long[n][];
		for (int i = 0; i < n; i++) {
			// Defaults: at least 100 ms between starts, an assumed length of 1000 ms and one copy.
			minDivide[i] = 100;
			sndLength[i] = 1000;
			// Half the minimum, so now - lastStart cannot overflow and the first play always
			// passes the gap check.
			lastStart[i] = Long.MIN_VALUE / 2;
			setMultiSum(i, 1);
			if (Gdx.audio != null)
				try {
					sounds[i] = Gdx.audio.newSound(Gdx.files.internal(paths[i]));
				} catch (Exception e) {
					Gdx.app.log("SoundPlayer", "no sound " + paths[i]);
				}
		}
	}

	public static void setSndLength(long[] ms) {
		// Copies only as many lengths as both arrays hold; the rest keep their value.
		System.arraycopy(ms, 0, sndLength, 0, Math.min(ms.length, sndLength.length));
	}

	public static void setMaxSndSum(int n) {
		maxSndSum = n;
	}

	public static void setMultiSum(int index, int copies) {
		multiSum[index] = copies;
		// A fresh array of zeros, so every copy of this sound counts as free afterwards.
		ends[index] = new long[copies];
	}

	/** The index of name, given as full path, file name or file name without ".ogg"; -1 if none. */
	public static int find(String[] list, String name) {
		// Worked: "sound/hit.ogg" in the list matches "sound/hit.ogg", "hit.ogg" and "hit"; the
		// first match wins.
		String n = baseName(name);
		for (int i = 0; i < list.length; i++)
			if (list[i].equals(name) || baseName(list[i]).equals(n))
				return i;
		return -1;
	}

	private static String baseName(String p) {
		p = p.substring(p.lastIndexOf('/') + 1);
		return p.endsWith(".ogg") ? p.substring(0, p.length() - 4) : p;
	}

	public static void play(String name) {
		play(name, false, false);
	}

	/**
	 * ignoreGap skips the minimum gap, ignoreLimit the limits on copies and on all sounds.
	 */
	public static void play(String name, boolean ignoreGap, boolean ignoreLimit) {
		int i = find(paths, name);
		if (i < 0 || sounds[i] == null)
			return;
		long now = TimeUtils.millis();
		if (!ignoreGap && now - lastStart[i] < minDivide[i])
			return;
		int playing = 0;
		for (long[] e : ends)
			for (long t : e)
				if (t > now)
					playing++;
		int slot = 0;
		// Picks the copy that ends soonest; if even that one is still playing, every copy is busy.
		for (int k = 1; k < ends[i].length; k++)
			if (ends[i][k] < ends[i][slot])
				slot = k;
		if (!ignoreLimit && (playing >= maxSndSum || ends[i][slot] > now))
			return;
		// Stamped only when the sound really starts, so refused calls do not push the gap back.
		// With ignoreLimit, a busy slot is simply overwritten.
		lastStart[i] = now;
		ends[i][slot] = now + sndLength[i];
		sounds[i].play(volume);
	}
}
