/*
 * A mutable pair of int coordinates.
 */
package com.brivavan.engine.util;

public class Point {
	public int x, y;
}
