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
 * is made per size and split width on first use; its glyphs are added as text needs them, so
 * Chinese needs no big atlas. Each glyph sits in a cell PAD pixels wider on either side, and the
 * split width is added to that cell's width to give the advance; the offset moves drawn text.
 */
public class Font {
	public static final String FILE = "font/wqy-microhei.ttc";
	private static final int PAD = 2;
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
		BitmapFont f = fonts.get(size + "/" + split);
		if (f == null) {
			if (generator == null)
				generator = new FreeTypeFontGenerator(Gdx.files.internal(Global.rootSuffix + FILE));
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			p.flip = true;
			p.incremental = true;
			p.padLeft = p.padRight = PAD;
			p.spaceX = split + 2 * PAD;
			f = generator.generateFont(p);
			f.setUseIntegerPositions(false);
			fonts.put(size + "/" + split, f);
		}
		return f;
	}

	public int getHeight() {
		return (int) Math.ceil(getBitmapFont().getLineHeight());
	}

	public float stringWidth(String s) {
		layout.setText(getBitmapFont(), s);
		return layout.width;
	}

	/** Draws s with the top of its line box at y (y grows down). */
	public void draw(Batch batch, String s, float x, float y) {
		BitmapFont f = getBitmapFont();
		f.draw(batch, s, x + offX, y + offY + (getHeight() - f.getCapHeight()) / 2);
	}
}
