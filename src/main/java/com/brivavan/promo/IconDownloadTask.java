/*
 * Downloads one image, resolving its name against the host URL, into the target file, then decodes
 * that file onto the item. name and set are the two hooks a subclass overrides to fetch a
 * different file into a different field.
 */
package com.brivavan.promo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/** Fetches the item's icon from the list's host (the file of that name beside the list's path), saves it and sets the bitmap. */
class IconDownloadTask implements Runnable {
	private final String host;
	protected final PromoteItem item;
	private final File target;

	IconDownloadTask(PromoteLoaderTask task, String host, PromoteItem item, File target) {
		this.host = host;
		this.item = item;
		this.target = target;
	}

	protected String name() {
		return item.iconName;
	}

	protected void set(Bitmap bitmap) {
		item.iconBitmap = bitmap;
	}

	public void run() {
		try {
			PromoteLoader.save(new URL(new URL(host), name()).openStream(), target);
			set(BitmapFactory.decodeFile(target.getPath()));
		} catch (IOException e) {
			// A failed download deletes the file it may have partly written, so no truncated image
			// is left behind.
			target.delete();
			e.printStackTrace();
		}
	}
}
