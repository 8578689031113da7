/*
 * PromoteActivity fills one of these per storage slot into its static list.
 */
package com.brivavan.common;

/** One reward slot: the day code on which it was last taken. */
public class GameBean {
	public int value;
}
