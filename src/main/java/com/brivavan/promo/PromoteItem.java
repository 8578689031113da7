/*
 * Holds one promoted game's text, numbers and decoded bitmaps. readPreview and writePreview use
 * the same field order, so a record written by one is read back by the other. The bitmaps are
 * never part of the record.
 */
package com.brivavan.promo;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** One promoted game. The preview record is the same in the server's reply and in the cache file. */
public class PromoteItem {
	public String title, shortDesc, desc, url, iconName, thumbName, price;
	/** points: reward for installing; type != 0 marks a promoted title; version: newest versionCode. */
	public int points, hits, type, id, order, version;
	/**
	 * Filled by the download tasks after decoding. They stay null until then, or when decoding
	 * fails.
	 */
	public Bitmap iconBitmap, thumbBitmap;

	/**
	 * An empty item for readPreview to fill.
	 */
	public PromoteItem() {
	}

	public PromoteItem(String title, String shortDesc, String desc, String url, String iconName, String thumbName, String price, int points, int hits, int type, int id, int order,
			int version) {
		this.title = title;
		this.shortDesc = shortDesc;
		this.desc = desc;
		this.url = url;
		this.iconName = iconName;
		this.thumbName = thumbName;
		this.price = price;
		this.points = points;
		this.hits = hits;
		this.type = type;
		this.id = id;
		this.order = order;
		this.version = version;
	}

	/** Seven UTF strings (title, shortDesc, desc, url, iconName, thumbName, price), then six ints (points, hits, type, id, order, version). */
	public void readPreview(DataInputStream in) throws IOException {
		title = in.readUTF();
		shortDesc = in.readUTF();
		desc = in.readUTF();
		url = in.readUTF();
		iconName = in.readUTF();
		thumbName = in.readUTF();
		price = in.readUTF();
		points = in.readInt();
		hits = in.readInt();
		type = in.readInt();
		id = in.readInt();
		order = in.readInt();
		version = in.readInt();
	}

	/**
	 * Mirrors the order of readPreview exactly. writeUTF throws on a null string, so every string
	 * field must be set before writing.
	 */
	public void writePreview(DataOutputStream out) throws IOException {
		for (String s : new String[] { title, shortDesc, desc, url, iconName, thumbName, price }) {
			out.writeUTF(s);
		}
		for (int v : new int[] { points, hits, type, id, order, version }) {
			out.writeInt(v);
		}
	}

	/**
	 * Prints the fields to standard output for debugging; shortDesc, desc and hits are left out.
	 */
	public void print() {
		System.out.println("promote item " + id + " #" + order + " " + title + " " + url + " " + iconName + " " + thumbName + " " + price + " points=" + points + " type=" + type
				+ " version=" + version);
	}
}
