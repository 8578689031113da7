/*
 * Keeps two lists: promoteItems, which the loader task fills, and items, a snapshot taken by swap
 * for readers. init stores the application context that copy, checkUpdate and the notifications
 * need, so it must run first. save is the shared stream-to-file copier for downloads and bundled
 * resources.
 */
package com.brivavan.promo;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/** The list of the maker's other games: PromoteLoaderTask fills promoteItems, swap publishes it as items. */
public class PromoteLoader {
	public static Vector<PromoteItem> promoteItems = new Vector<PromoteItem>();
	/** The last complete list, for readers while the task refills promoteItems. */
	public static Vector<PromoteItem> items = new Vector<PromoteItem>();
	public static boolean initFinished;
	static Context context;

	public static void init(Context ctx, String pkg, boolean background) {
		context = ctx.getApplicationContext();
		PromoteLoaderTask task = new PromoteLoaderTask(context, pkg);
		// In the background the task runs on a thread named "promote". Otherwise the caller blocks
		// until the task ends, as the daily timer does.
		if (background) {
			new Thread(task, "promote").start();
		} else {
			task.run();
		}
	}

	/** Writes the bundled drawable to path, unless the file is there already. */
	public static void copy(PromoteItem item, int resId, String path) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				// path must name a directory as well as a file, since getParentFile is null for a
				// bare file name.
				file.getParentFile().mkdirs();
				save(context.getResources().openRawResource(resId), file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	static void save(InputStream in, File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[4096];
			// Copies until read reports the end of the stream. Both streams are closed even on
			// failure, but a failed write leaves a partial file.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	public static void swap() {
		// Copies into a new Vector, so later changes to promoteItems only reach items at the next
		// swap.
		items = new Vector<PromoteItem>(promoteItems);
	}

	/** Tells the user when the list names a newer version of the package than the one installed. */
	public static void checkUpdate(String pkg) {
		for (PromoteItem item : items) {
			if (item.url.endsWith("id=" + pkg) && item.version > versionCode(pkg)) {
				PromoteNotification.notify(item);
			}
		}
	}

	private static int versionCode(String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (NameNotFoundException e) {
			// An uninstalled package gives -1, so any listed version counts as newer.
			return -1;
		}
	}
}
