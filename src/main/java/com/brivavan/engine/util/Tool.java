/*
 * Gathers small helpers: asset streams, random numbers from one shared Random, distances and hit
 * tests, and number formatting. It also wraps text by character or by word against a Font's width,
 * and caches images loaded by path. cutToken builds on cutString, so a word too wide for a line is
 * still split.
 */
package com.brivavan.engine.util;

import java.io.DataInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

public class Tool {
	public static Random random = new Random();
	private static HashMap<String, Image> images = new HashMap<String, Image>();

	/** Opens a file of the game's assets (Gdx.files.internal). */
	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(Gdx.files.internal(path).read());
	}

	/** 0..n-1, and 0 when n <= 0. */
	public static int getRandom(int n) {
		// Guarding n keeps Random.nextInt from throwing on a zero or negative bound.
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** A non-negative random int. */
	public static int getRandom() {
		// Clearing the sign bit keeps the result non-negative; -1 becomes 2147483647.
		return random.nextInt() & 0x7fffffff;
	}

	/** 0 (inclusive) to 1 (exclusive). */
	public static float getRandomFloat() {
		return random.nextFloat();
	}

	/** min..max, both inclusive. */
	public static int getRandomIn(int min, int max) {
		// getRandomIn(3, 5) takes getRandom(3), which is 0 to 2, and adds 3.
		return min + getRandom(max - min + 1);
	}

	/** true with a chance of num in den. */
	public static boolean getProb(int num, int den) {
		// With den 0 or less, getRandom gives 0, so the result is true exactly when num is
		// positive.
		return getRandom(den) < num;
	}

	public static float sqrt(int v) {
		return (float) Math.sqrt(v);
	}

	public static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	public static boolean inside(float px, float py, float x, float y, float w, float h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** v with the given number of decimals. */
	public static String scaleNum(int digits, float v) {
		// Locale.US keeps a dot as the decimal mark; scaleNum(2, 3.14159f) gives "3.14".
		return String.format(Locale.US, "%." + digits + "f", v);
	}

	/** Wraps text character by character so that no line is wider than width. */
	public static String[] cutString(Font f, String str, float width) {
		Vector<String> lines = new Vector<String>();
		int start = 0;
		for (int i = start + 1; i <= str.length(); i++) {
			// A line gets at least one character even when that one character is wider than width;
			// when the next character would overflow, the line ends before it and that character
			// starts the next line.
			if (i - start > 1 && f.stringWidth(str.substring(start, i)) > width) {
				lines.add(str.substring(start, i - 1));
				start = i - 1;
			}
		}
		// An empty string still gives one empty line.
		lines.add(str.substring(start));
		return lines.toArray(new String[lines.size()]);
	}

	/** Wraps text at the delimiter; a word wider than width is cut by characters. */
	public static String[] cutToken(Font f, String str, float width, String delim) {
		Vector<String> lines = new Vector<String>();
		String line = null;
		// The limit -1 keeps empty words, so repeated or trailing delimiters survive in the
		// output.
		for (String word : str.split(Pattern.quote(delim), -1)) {
			String next = line == null ? word : line + delim + word;
			// The first word of a line is always taken; a word moves to a new line only when
			// joining it would overflow.
			if (line != null && f.stringWidth(next) > width) {
				addCut(lines, f, line, width);
				next = word;
			}
			line = next;
		}
		addCut(lines, f, line, width);
		return lines.toArray(new String[lines.size()]);
	}

	private static void addCut(Vector<String> lines, Font f, String s, float width) {
		for (String c : cutString(f, s, width))
			lines.add(c);
	}

	/** Loads an image that is not in the Region table, at its own size. */
	public static Image getImage(String path) {
		Image img = images.get(path);
		if (img == null) {
			// Each path is loaded once, and its texture stays in the cache for later calls.
			Texture t = new Texture(Gdx.files.internal(path));
			img = new Image(new TextureRegion(t), t.getWidth(), t.getHeight());
			images.put(path, img);
		}
		return img;
	}
}
