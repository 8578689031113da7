/*
 * Holds the store search address for the maker's page.
 */
package com.brivavan.vendor;

public class Vendor {
	/** The maker's page in the store. */
	public static String vendor = "market://search?q=pub:brivavan";
}
