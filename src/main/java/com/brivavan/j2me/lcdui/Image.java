/*
 * Pairs a texture region with a width and height in declared pixels; callers read and set all
 * three public fields directly.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** An image: a texture region and its size in declared pixels. */
public class Image {
	public TextureRegion region;
	public int width, height;

	public Image(TextureRegion region, int width, int height) {
		this.region = region;
		this.width = width;
		this.height = height;
	}
}
