/*
 * Frames hold these, and Frame.getReformedCollisionAreas returns shifted copies of them; contains
 * uses Rectangle's inside test.
 */
package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Rectangle;

/**
 * A rectangle of a frame, relative to the frame's anchor unless it is a shifted copy.
 */
public class CollisionArea extends Rectangle {

	public CollisionArea(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	public boolean contains(float px, float py) {
		return inside(px, py);
	}
}
