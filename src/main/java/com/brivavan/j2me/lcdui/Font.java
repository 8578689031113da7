/*
 * Wraps FreeType-generated BitmapFonts behind a J2ME-like font with a current size. getBitmapFont
 * builds or reuses the BitmapFont for the current size, split width and offset, sharing one
 * generator and one cache among all Font objects. stringWidth, getHeight and draw all go through
 * it, so a change of size or offset takes effect on the next call.
 */
package com.brivavan.j2me.lcdui;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.brivavan.engine.Global;

/**
 * A TrueType font (font/wqy-microhei.ttc under the root suffix) at a current size. One BitmapFont
 * is made per size, split width and offset on first use; its glyphs are added as text needs them,
 * so Chinese needs no big atlas. The offset is where a glyph stands in its cell: each glyph is cut
 * with offset-x pixels of room on either side and offset-y above it, and the split width is added
 * to the cell's width to give the advance. A line is placed by its glyphs, not by their cells, so
 * text lands on its anchor whatever the offset.
 */
public class Font {
	public static final String FILE = "font/wqy-microhei.ttc";
	private static FreeTypeFontGenerator generator;
	private static HashMap<String, BitmapFont> fonts = new HashMap<String, BitmapFont>();
	private GlyphLayout layout = new GlyphLayout();
	private int size, offX, offY, split;

	public Font(int size) {
		this.size = size;
	}

	/** Makes size n the current size and returns this font. */
	public Font setTrueTypeSize(int n) {
		size = n;
		return this;
	}

	public void setOffset(int x, int y) {
		offX = x;
		offY = y;
	}

	public void setSplitWidth(int w) {
		split = w;
	}

	public BitmapFont getBitmapFont() {
		// The key holds every setting that changes the generated glyphs, so fonts that differ in
		// any of them are kept apart.
		String key = size + "/" + split + "/" + offX + "," + offY;
		BitmapFont f = fonts.get(key);
		if (f == null) {
			if (generator == null)
				generator = new FreeTypeFontGenerator(Gdx.files.internal(Global.rootSuffix + FILE));
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			// flip matches the y-down camera used by Graphics.
			p.flip = true;
			p.incremental = true;
			p.padLeft = p.padRight = offX;
			p.padTop = offY;
			// The advance is the split width plus the padding on both sides, so the padding does
			// not widen the spacing.
			p.spaceX = split + 2 * offX;
			f = generator.generateFont(p);
			fonts.put(key, f);
		}
		return f;
	}

	public int getHeight() {
		return (int) Math.ceil(getBitmapFont().getLineHeight());
	}

	public float stringWidth(String s) {
		layout.setText(getBitmapFont(), s);
		// Takes off the padding counted on both ends, so widths match what anchoring expects.
		return layout.width - 2 * offX;
	}

	/** Draws s with the top-left of its line box at (x, y) (y grows down). */
	public void draw(Batch batch, String s, float x, float y) {
		BitmapFont f = getBitmapFont();
		// Shifting back by the offsets puts the glyph, not its cell, at (x, y); the extra term
		// centres the cap height within the line height.
		f.draw(batch, s, x - offX, y - offY + (getHeight() - f.getCapHeight()) / 2);
	}
}
