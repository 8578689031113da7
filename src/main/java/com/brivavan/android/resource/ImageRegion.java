/*
 * Loads each page's texture once, from Global.rootSuffix plus the page path, and caches it by
 * page. set() supplies the declared sizes that getRegion() divides by to get texture coordinates.
 * Because coordinates are fractions of the declared size, a page file stored at another resolution
 * still maps the same rectangles.
 */
package com.brivavan.android.resource;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Image;

/**
 * Texture pages by path relative to the root suffix, with their declared sizes. Regions are given
 * in declared pixels and mapped onto the texture's real size; a region reports its declared size.
 * A page missing from the table uses its file's own size.
 */
public class ImageRegion {
	private static HashMap<String, int[]> sizes = new HashMap<String, int[]>();
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();

	/**
	 * The three arrays are parallel; widths and heights must be at least as long as paths. A
	 * repeated path keeps the last size.
	 */
	public static void set(String[] paths, int[] widths, int[] heights) {
		for (int i = 0; i < paths.length; i++)
			sizes.put(paths[i], new int[] { widths[i], heights[i] });
	}

	public static Texture getTexture(String page) {
		Texture t = textures.get(page);
		if (t == null) {
			// Loaded on first request and then kept; every later region of the page shares this
			// texture.
			t = new Texture(Gdx.files.internal(Global.rootSuffix + page));
			textures.put(page, t);
		}
		return t;
	}

	public static int getWidth(String page) {
		int[] s = sizes.get(page);
		return s != null ? s[0] : getTexture(page).getWidth();
	}

	public static int getHeight(String page) {
		int[] s = sizes.get(page);
		return s != null ? s[1] : getTexture(page).getHeight();
	}

	public static TextureRegion getRegion(String page, float x, float y, float w, float h) {
		float pw = getWidth(page), ph = getHeight(page);
		// Worked: a page declared 1024 wide, with x 256 and w 128, gives u 0.25 and u2 0.375, and
		// the region reports a width of 128.
		return new Sized(getTexture(page), x / pw, y / ph, (x + w) / pw, (y + h) / ph, Math.round(w), Math.round(h));
	}

	public static Image getImage(String page) {
		return new Image(getRegion(page, 0, 0, getWidth(page), getHeight(page)), getWidth(page), getHeight(page));
	}

	/** A region whose size is its declared size, whatever the texture's real size. */
	static class Sized extends TextureRegion {
		private int w, h;

		Sized(Texture t, float u, float v, float u2, float v2, int w, int h) {
			super(t, u, v, u2, v2);
			this.w = w;
			this.h = h;
		}

		public int getRegionWidth() {
			return w;
		}

		public int getRegionHeight() {
			return h;
		}
	}
}
