/*
 * Base for anything placed on the map: it holds a pixel position and a visible flag that starts
 * true, and subclasses supply painting and clearing.
 */
package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Something placed on the map at (x, y), in map pixels.
 */
public abstract class Block {
	public float x, y;
	private boolean visible = true;

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public abstract void paint(Graphics g, float offx, float offy);

	public abstract void clear();
}
