/*
 * Frames come from AnimationGroup and are shared by every Playerr of the file, so nothing here
 * changes them. Painting passes each module to Graphics.draw, and the collision getters return
 * either the shared array or fresh shifted copies.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.Global;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Modules placed around an anchor, and the collision areas that carry a sprite's layout, both
 * relative to the anchor. A frame drawn without a position is drawn at the HUD centre.
 */
public class Frame {
	public Module[] modules;
	public CollisionArea[] areas;

	public Frame(Module[] modules, CollisionArea[] areas) {
		this.modules = modules;
		this.areas = areas;
	}

	public void paint(Graphics g) {
		paintFrame(g);
	}

	public void paintFrame(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, 0, true, 1, 1);
	}

	/**
	 * Rotates (degrees, clockwise) and scales about the anchor when aroundAnchor, else each module
	 * about its own centre, which stays where it is.
	 */
	public void paintFrame(Graphics g, float x, float y, float angle, boolean aroundAnchor, float sx, float sy) {
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			// With aroundAnchor, the origin -m.x, -m.y points from the module's corner back to the
			// anchor, so all modules turn together; otherwise each module turns about its own
			// centre.
			float ox = aroundAnchor ? -m.x : m.halfW;
			float oy = aroundAnchor ? -m.y : m.halfH;
			g.draw(m.textureRegion, x + m.x, y + m.y, ox, oy, m.width, m.height, sx, sy, angle);
		}
	}

	/** The bounds of the modules. */
	public Rectangle getRectangle() {
		if (modules.length == 0) {
			// Without modules the sentinels below would remain, so an empty rectangle is returned
			// instead.
			return new Rectangle(0, 0, 0, 0);
		}
		// Starts inverted so the first module sets all four edges. Worked: modules at (-10, -20)
		// 30x40 and (5, 0) 10x10 give left -10, top -20, right 20 and bottom 20, so a 30x40
		// rectangle.
		float l = Float.MAX_VALUE, t = Float.MAX_VALUE, r = -Float.MAX_VALUE, b = -Float.MAX_VALUE;
		for (int i = 0; i < modules.length; i++) {
			Module m = modules[i];
			l = Math.min(l, m.x);
			t = Math.min(t, m.y);
			r = Math.max(r, m.x + m.width);
			b = Math.max(b, m.y + m.height);
		}
		return new Rectangle(l, t, r - l, b - t);
	}

	/**
	 * The shared array itself; changing it changes every sprite that uses this frame.
	 */
	public CollisionArea[] getCollisionAreas() {
		return areas;
	}

	public CollisionArea getCollisionArea(int i) {
		return areas[i];
	}

	public CollisionArea[] getReformedCollisionAreas() {
		// With no areas, to is -1 and an empty array comes back.
		return getReformedCollisionAreas(0, areas.length - 1, 0, 0);
	}

	public CollisionArea[] getReformedCollisionAreas(float offx, float offy) {
		return getReformedCollisionAreas(0, areas.length - 1, offx, offy);
	}

	/** Copies of areas from..to (both included), shifted by the offsets. */
	public CollisionArea[] getReformedCollisionAreas(int from, int to, float offx, float offy) {
		CollisionArea[] r = new CollisionArea[to - from + 1];
		for (int i = 0; i < r.length; i++) {
			CollisionArea a = areas[from + i];
			// New objects, so shifting them leaves the shared frame untouched.
			r[i] = new CollisionArea(a.x + offx, a.y + offy, a.width, a.height);
		}
		return r;
	}
}
