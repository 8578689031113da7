/*
 * AnimationGroup builds modules with the region's declared size. Frame draws each at the anchor
 * plus x and y, and uses halfW and halfH as the centre for module-centred rotation.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A rectangle cut from a Region page, placed in a frame with its top-left corner at (x, y)
 * relative to the frame's anchor. Sizes are the page's declared pixels.
 */
public class Module {
	public TextureRegion textureRegion;
	public float x, y, width, height, halfW, halfH;

	public Module(TextureRegion textureRegion, float x, float y, float width, float height) {
		this.textureRegion = textureRegion;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		halfW = width / 2;
		halfH = height / 2;
	}
}
