/*
 * Reuses the download, save and decode steps of IconDownloadTask, overriding only the file name it
 * fetches and the item field it fills.
 */
package com.brivavan.promo;

import android.graphics.Bitmap;

import java.io.File;

/** Fetches the item's thumbnail, as IconDownloadTask does its icon. */
class ThumbDownloadTask extends IconDownloadTask {
	ThumbDownloadTask(PromoteLoaderTask task, String host, PromoteItem item, File target) {
		super(task, host, item, target);
	}

	protected String name() {
		return item.thumbName;
	}

	protected void set(Bitmap bitmap) {
		item.thumbBitmap = bitmap;
	}
}
