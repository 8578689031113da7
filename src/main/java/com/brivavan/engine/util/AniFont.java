/*
 * Draws text from a sprite whose frames are the characters: each character of the string is looked
 * up in chars, and its frame is painted centred in its cell.
 */
package com.brivavan.engine.util;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A bitmap font whose characters are sprite frames: chars[i] is frame i, drawn centred in a cell
 * of charW x charH pixels.
 */
public class AniFont {
	public static int SPLIT_CHAR = 1, SPLIT_WORD = 2;
	private Playerr ani;
	private char[] chars;
	private int charW, charH;

	public AniFont(Playerr ani, char[] chars, int charW, int charH) {
		this.ani = ani;
		this.chars = chars;
		this.charW = charW;
		this.charH = charH;
	}

	public void drawString(Graphics g, String s, float x, float y, int anchor, float scale) {
		float w = charW * scale, h = charH * scale;
		// The anchor is applied to the whole string width, s.length() cells.
		float left = Graphics.anchorX(x, s.length() * w, anchor), top = Graphics.anchorY(y, h, anchor);
		// A character missing from chars draws nothing but still takes its cell; with charW 10 and
		// scale 2, the third character is centred 50 pixels from the left edge.
		for (int i = 0; i < s.length(); i++)
			for (int k = 0; k < chars.length; k++)
				if (chars[k] == s.charAt(i))
					ani.getFrame(k).paintFrame(g, left + (i + 0.5f) * w, top + h / 2, 0, true, scale, scale);
	}
}
