/*
 * Draws a string in a given colour and leaves the colour of the Graphics as it was afterwards.
 */
package com.brivavan.engine.util;

import com.badlogic.gdx.graphics.Color;
import com.brivavan.j2me.lcdui.Graphics;

public class Painter {
	private static Color saved = new Color();

	/** Draws s in the ARGB colour (alpha byte 0 is opaque) and leaves the colour as it was. */
	public static void drawString(Graphics g, String s, float x, float y, int anchor, int color) {
		// getColor returns the live colour that setColor2D overwrites, so it is copied into saved
		// first.
		saved.set(g.getColor());
		g.setColor2D(color);
		g.drawString(s, x, y, anchor);
		g.setColor(saved.r, saved.g, saved.b, saved.a);
	}
}
