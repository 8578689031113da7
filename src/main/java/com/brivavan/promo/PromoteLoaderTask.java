/*
 * Builds the shared promotion list held in PromoteLoader, first from local data and then, when
 * needed, from a server. If a binary cache file exists in the promo directory on external storage,
 * items are read from it; otherwise a built-in list backed by bundled drawables is used. When the
 * cache is missing or older than a day, a POST request fetches a fresh list, which replaces the
 * in-memory list and is written back as the new cache. Images come from files in the promo
 * directory, decoded at once or fetched later by per-file download tasks. PromoteLoader.swap runs
 * after the local load and again after the network step, and checkUpdate runs last.
 */
package com.brivavan.promo;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.brivavan.tool.Tool;
import com.brivavan.vendor.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

/**
 * Meant to run once per load on a worker thread: run blocks on file and network I/O and writes
 * straight into PromoteLoader's static state.
 */
class PromoteLoaderTask implements Runnable {

    /**
     * Package name handed only to PromoteLoader.checkUpdate at the very end of run.
     */
    private final String thisPkg;
	/**
	 * Used only to reach bundled drawables when the built-in list is built.
	 */
	private final Context context;

	PromoteLoaderTask(Context context, String thisPkg) {
        this.context = context;
        this.thisPkg = thisPkg;
	}

	/**
	 * Maps an item's file name to a file in the promo directory, or returns null when there is no
	 * name or the name does not resolve to a file inside that directory. Callers treat null as "no
	 * image".
	 */
	private static File promoFile(String name) throws IOException {
		if (name == null) {
			return null;
		}
		// Both paths are made canonical so that ".." parts and links are resolved before they are
		// compared.
		File base = new File("/sdcard/Android/data/org.brivavan.promo/").getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		// The separator is appended so that only entries strictly inside the directory pass. For
		// example "../x" resolves to the directory's parent and "." resolves to the directory
		// itself, and both return null.
		if (!target.getPath().startsWith(base.getPath() + File.separator)) {
			return null;
		}
		// The returned File keeps the plain joined path rather than the canonical one checked
		// above.
		return new File("/sdcard/Android/data/org.brivavan.promo/" + name);
	}

	/**
	 * Every exit path sets initFinished and ends with swap, initFinished and checkUpdate, because
	 * the network step catches all exceptions.
	 */
	public void run() {
		// The list is emptied first, so items from an earlier run never mix with the ones loaded
		// below.
		PromoteLoader.promoteItems.clear();

		// This same file is both the startup source and the freshness marker tested after the
		// first swap.
		File cache = new File("/sdcard/Android/data/org.brivavan.promo/cache");
		if (cache.exists()) {
            PromoteLoader.promoteItems.removeAllElements();
			System.out.println("========================use cache=======================");
			try (DataInputStream din = new DataInputStream(new FileInputStream(cache))) {
				// The layout is an int count followed by that many previews. It must match the
				// writer further down, which writes items.size() and then writePreview for each
				// item in order.
				int sum = din.readInt();
				for (int i = 0; i < sum; i++) {
					PromoteItem item = new PromoteItem();
					item.readPreview(din);
					// Images are looked up by the names stored in each preview. A missing or
					// rejected file leaves that bitmap unset rather than failing the item.
					File cachedIcon = promoFile(item.iconName);
					if (cachedIcon != null && cachedIcon.exists()) {
						item.iconBitmap = BitmapFactory.decodeFile(cachedIcon.getPath());

					}
					File cachedThumb = promoFile(item.thumbName);
					if (cachedThumb != null && cachedThumb.exists()) {
						item.thumbBitmap = BitmapFactory.decodeFile(cachedThumb.getPath());

					}
					PromoteLoader.promoteItems.add(item);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// a corrupt cache is dropped, so no partial list is shown and the server is asked now
				PromoteLoader.promoteItems.clear();
				cache.delete();
			}
			// Set even after a corrupt cache was dropped, so readers see initialisation as
			// finished while the list may be empty until the server step below fills it.
			PromoteLoader.initFinished = true;
			System.out.println("promot system init finish!");
		} else {
            System.out.println("========================use default=======================");
            // Pre-incremented for each entry, so the built-in items get the values 1 through 14 in
            // the order they are added.
            int index = 0;
			// Each built-in entry follows the same four steps: construct the item, decode its icon
			// and thumbnail from bundled drawables, give each drawable and its target path to
			// PromoteLoader.copy, then add the item.
			PromoteItem item = new PromoteItem("Global Defense: World War Z",
					"Do you like killing zombies? You will like this defense game!",
					"Do you like killing zombies? You will like this defense game!",
					"market://details?id=com.brivavan.zombiewar",
					"ic_zbwar.png",
					"promo_zbwar.jpg",
					"FREE", 500, 0, 2, 13, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_zbwar);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_zbwar);
			// The target file names match the item's icon and thumbnail names, so later lookups
			// through promoFile by those names point at these paths.
			PromoteLoader.copy(item, R.drawable.ic_zbwar, "/sdcard/Android/data/org.brivavan.promo/ic_zbwar.png");
			PromoteLoader.copy(item, R.drawable.promo_zbwar, "/sdcard/Android/data/org.brivavan.promo/promo_zbwar.jpg");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Marble Blast - Zodiac Online",
					"ZUMA is online NOW! Play with your friends on Google+!",
					"ZUMA is online NOW! Play with your friends on Google+!",
					"market://details?id=com.brivavan.zuma1",
					"ic_zuma1.png",
					"promo_zuma1.jpg",
					"FREE", 500, 0, 2, 12, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_zuma1);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_zuma1);
			PromoteLoader.copy(item, R.drawable.ic_zuma1, "/sdcard/Android/data/org.brivavan.promo/ic_zuma1.png");
			PromoteLoader.copy(item, R.drawable.promo_zuma1, "/sdcard/Android/data/org.brivavan.promo/promo_zuma1.jpg");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Zerg Must Die!",
					"Soldiers of Terran! Prepare for the battle!  All Zerg must die!",
					"Soldiers of Terran! Prepare for the battle!  All Zerg must die!",
					"market://details?id=com.brivavan.zergmustdie",
					"ic_zmd.png",
					"promo_zmd.jpg",
					"FREE", 500, 0, 0, 11, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_zmd);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_zmd);
			PromoteLoader.copy(item, R.drawable.ic_zmd, "/sdcard/Android/data/org.brivavan.promo/ic_zmd.png");
			PromoteLoader.copy(item, R.drawable.promo_zmd, "/sdcard/Android/data/org.brivavan.promo/promo_zmd.jpg");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Zuma Game - Temple of Anubis",
					"A must-have to all ZUMA fans!",
					"A must-have to all ZUMA fans!",
					"market://details?id=com.brivavan.zuma0",
					"ic_zuma0.png",
					"promo_zuma0.jpg",
					"FREE", 500, 0, 0, 10, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_zuma0);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_zuma0);
			PromoteLoader.copy(item, R.drawable.ic_zuma0, "/sdcard/Android/data/org.brivavan.promo/ic_zuma0.png");
			PromoteLoader.copy(item, R.drawable.promo_zuma0, "/sdcard/Android/data/org.brivavan.promo/promo_zuma0.jpg");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Epic Defense - The Wind Spells",
					"The world of elements is waiting for your return! HERO!",
					"The world of elements is waiting for your return! HERO!",
					"market://details?id=com.dreamstudio.epicdefense2",
					"ic_epic2.png",
					"promo_epic2.png",
					"FREE", 400, 0, 0, 5, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_epic2);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_epic2);
			PromoteLoader.copy(item, R.drawable.ic_epic2, "/sdcard/Android/data/org.brivavan.promo/ic_epic2.png");
			PromoteLoader.copy(item, R.drawable.promo_epic2, "/sdcard/Android/data/org.brivavan.promo/promo_epic2.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Soldiers of Glory: Modern War",
					"This is definitely the terminator of tower defense games!",
					"This is definitely the terminator of tower defense games!",
					"market://details?id=com.brivavan.sogmw",
					"ic_mw.png",
					"promo_mw.png",
					"FREE", 400, 0, 0, 6, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_mw);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_mw);
			PromoteLoader.copy(item, R.drawable.ic_mw, "/sdcard/Android/data/org.brivavan.promo/ic_mw.png");
			PromoteLoader.copy(item, R.drawable.promo_mw, "/sdcard/Android/data/org.brivavan.promo/promo_mw.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Soldiers of Glory: World War 2",
					"Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
					"Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
					"market://details?id=com.brivavan.soldierofglory",
					"ic_soldier.png",
					"promo_sog.png",
					"$3.99", 1000, 0, 0, 0, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_soldier);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_sog);
			PromoteLoader.copy(item, R.drawable.ic_soldier, "/sdcard/Android/data/org.brivavan.promo/ic_soldier.png");
			PromoteLoader.copy(item, R.drawable.promo_sog, "/sdcard/Android/data/org.brivavan.promo/promo_sog.png");
			PromoteLoader.promoteItems.add(item);
			// This entry shares its thumbnail drawable and target file with the paid entry above,
			// so the same file is handed to copy twice.
			item = new PromoteItem("Soldiers of Glory: WW II Free",
					"Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
					"Command your troops! Get Medal of Honor! Accomplish the glorious mission!",
					"market://details?id=com.brivavan.soldierofgloryfree",
					"ic_soldier_free.png",
					"promo_sog.png",
					"FREE", 300, 0, 0, 1, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_soldier_free);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_sog);
			PromoteLoader.copy(item, R.drawable.ic_soldier_free, "/sdcard/Android/data/org.brivavan.promo/ic_soldier_free.png");
			PromoteLoader.copy(item, R.drawable.promo_sog, "/sdcard/Android/data/org.brivavan.promo/promo_sog.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Epic Defense - The Elements",
					"This is a Tower Defense game you’ve never played before!",
					"This is a Tower Defense game you’ve never played before.",
					"market://details?id=com.dreamstudio.epicdefense",
					"ic_epic.png",
					"promo_epic.png",
					"FREE", 400, 0, 0, 3, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_epic);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_epic);
			PromoteLoader.copy(item, R.drawable.ic_epic, "/sdcard/Android/data/org.brivavan.promo/ic_epic.png");
			PromoteLoader.copy(item, R.drawable.promo_epic, "/sdcard/Android/data/org.brivavan.promo/promo_epic.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Galaxy Wars Tower Defense",
					"A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
					"A Space Sci-Fi Tower Defense with Stunning Graphics and Super Big Maps!",
					"market://details?id=com.brivavan.galaxywars",
					"ic_galaxywars.png",
					"promo_gw.png",
					"FREE", 400, 0, 0, 2, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_galaxywars);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_gw);
			PromoteLoader.copy(item, R.drawable.ic_galaxywars, "/sdcard/Android/data/org.brivavan.promo/ic_galaxywars.png");
			PromoteLoader.copy(item, R.drawable.promo_gw, "/sdcard/Android/data/org.brivavan.promo/promo_gw.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Little Commander: World War II TD",
					"This is a tower defense game in very cute style, you will like it!",
					"This is a tower defense game in very cute style, you will like it!",
					"market://details?id=com.brivavan.littlesoldiers",
					"ic_ls.png",
					"promo_ls.png",
					"FREE", 400, 0, 0, 4, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_ls);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_ls);
			PromoteLoader.copy(item, R.drawable.ic_ls, "/sdcard/Android/data/org.brivavan.promo/ic_ls.png");
			PromoteLoader.copy(item, R.drawable.promo_ls, "/sdcard/Android/data/org.brivavan.promo/promo_ls.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Soldiers of Glory: World War 2 Halloween Version",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"market://details?id=com.brivavan.sogzb",
					"ic_sogzb.png",
					"promo_sogzb.png",
					"$3.99", 1000, 0, 0, 7, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sogzb);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_sogzb);
			PromoteLoader.copy(item, R.drawable.ic_sogzb, "/sdcard/Android/data/org.brivavan.promo/ic_sogzb.png");
			PromoteLoader.copy(item, R.drawable.promo_sogzb, "/sdcard/Android/data/org.brivavan.promo/promo_sogzb.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Soldiers of Glory: World War 2 Halloween Free",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"World War 2 Defense Game Halloween version! Kill Nazi Zombies! Defend your homeland!",
					"market://details?id=com.brivavan.sogzbfree",
					"ic_sogzb.png",
					"promo_sogzb.png",
					"FREE", 300, 0, 0, 8, ++index, 0);
			// The icon is decoded from one drawable, while the copy below writes the ic_sogzb
			// drawable to this item's icon path.
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_sogzbfree);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_sogzb);
			PromoteLoader.copy(item, R.drawable.ic_sogzb, "/sdcard/Android/data/org.brivavan.promo/ic_sogzb.png");
			PromoteLoader.copy(item, R.drawable.promo_sogzb, "/sdcard/Android/data/org.brivavan.promo/promo_sogzb.png");
			PromoteLoader.promoteItems.add(item);
			item = new PromoteItem("Bubble Bear Deluxe",
					"This is another classic bubble match-three game with lovely theme.",
					"This is another classic bubble match-three game with lovely theme.",
					"market://details?id=com.dreamstudio.bubblebear",
					"ic_bubble.png",
					"promo_bubble.png",
					"FREE", 300, 0, 0, 9, ++index, 0);
			item.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_bubble);
			item.thumbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.promo_bubble);
			PromoteLoader.copy(item, R.drawable.ic_bubble, "/sdcard/Android/data/org.brivavan.promo/ic_bubble.png");
			PromoteLoader.copy(item, R.drawable.promo_bubble, "/sdcard/Android/data/org.brivavan.promo/promo_bubble.png");
			PromoteLoader.promoteItems.add(item);

			// No cache exists on this path, so the freshness test below always fails and a server
			// fetch follows.
			PromoteLoader.initFinished = true;
		}

		// First publish point, so the local or built-in list is handed to swap before any network
		// wait.
		PromoteLoader.swap();

		// the cached list is refreshed from the server at most once a day
		if (cache.exists() && System.currentTimeMillis() - cache.lastModified() < 1000 * 60 * 60 * 24) {
			// For example, a cache written two hours ago gives 7,200,000 ms, which is under
			// 86,400,000 ms, so the network is skipped. A cache deleted as corrupt above fails the
			// exists test and forces a fetch.
			System.out.println("modify time=" + (System.currentTimeMillis() - cache.lastModified()));
			PromoteLoader.initFinished = true;
			System.out.println("promot system init finish!");
		} else {
			HttpURLConnection conn = null;
			try {
				// The directory must exist before cache files and downloaded images are written
				// into it.
				File file = new File("/sdcard/Android/data/org.brivavan.promo/");
				if (!file.exists()) {
					file.mkdirs();
				}

				// Files from an older storage folder are moved into the promo directory one by
				// one. renameTo reports failure only through its return value, which is ignored,
				// so files that cannot be moved stay where they are.
				File oldFile = new File("/sdcard/brivavan/promote/");
				if (oldFile.exists()) {
					File[] f = oldFile.listFiles();
					for (int i = 0; i < f.length; i++) {
						f[i].renameTo(new File("/sdcard/Android/data/org.brivavan.promo/" + f[i].getName()));
					}
				}
				String hosts[] = new String[20];
				hosts[0] = "http://promo.example/promote/greet";
				hosts[1] = "http://promo.example/promote/greet";
				hosts[2] = "http://promo.example/promote/greet";
				hosts[3] = "http://promo.example/promote/greet";
				hosts[4] = "http://promo01.example/promote/greet";
				hosts[5] = "http://promo02.example/promote/greet";
				hosts[6] = "http://promo03.example/promote/greet";
				hosts[7] = "http://promo04.example/promote/greet";
				hosts[8] = "http://promo05.example/promote/greet";
				hosts[9] = "http://promo06.example/promote/greet";
				hosts[10] = "http://promo10.example/promote/greet";
				hosts[11] = "http://promo11.example/promote/greet";
				hosts[12] = "http://promo12.example/promote/greet";
				hosts[13] = "http://promo13.example/promote/greet";
				hosts[14] = "http://promo14.example/promote/greet";
				hosts[15] = "http://promo15.example/promote/greet";
				hosts[16] = "http://promo16.example/promote/greet";
				hosts[17] = "http://promo17.example/promote/greet";
				hosts[18] = "http://promo18.example/promote/greet";
				hosts[19] = "http://promo19.example/promote/greet";
				// A "promo.host" system property overrides the endpoint. Without it, one entry is
				// chosen by an index from Tool.getRandom over the array length. The default is
				// computed even when the property is set.
				String host = System.getProperty("promo.host", hosts[Tool.getRandom(hosts.length)]);
				URL url = new URL(host);
				System.out.println("visit " + host);
                conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);
                // The request body is one byte. Closing the output stream before asking for the
                // input stream ends the body before the reply is read.
                DataOutputStream dou = new DataOutputStream(conn.getOutputStream());
				dou.writeByte(2);//\u8bf7\u6c42\u5217\u8868
				dou.flush();
				dou.close();
                DataInputStream din = new DataInputStream(conn.getInputStream());
				// The reply starts with an int status. 0 carries a list, 1 is only logged, and any
				// other value falls through with no change to the list or the cache.
				switch (din.readInt()) {
				case 0:
					System.out.println("============================================\u5DF2\u7ECF\u8FDE\u63A5\u5230\u670D\u52A1\u5668=======");
					// The count is a single signed byte, so a negative value leaves the loop unrun
					// and publishes an empty list.
					int sum = din.readByte();
					PromoteItem item;
					System.out.println("sum= " + sum);
					Vector<PromoteItem> items = new Vector<PromoteItem>();
					// Items are collected into a local Vector and not into the shared list, so a
					// read that fails partway leaves the previous list in place.
					for (int i = 0; i < sum; i++) {
						item = new PromoteItem();
						item.readPreview(din);
						item.print();
						items.add(item);

						// An image already on disk is decoded now. A missing one gets its own
						// download thread, which receives this task, the chosen host, the item and
						// the target file, so bitmaps can arrive after the list is published.
						File ic = promoFile(item.iconName);
						if (ic != null) {
							if (!ic.exists()) {
								new Thread(new IconDownloadTask(this, host, item, ic)).start();
							} else {
								item.iconBitmap = BitmapFactory.decodeFile(ic.getPath());
							}
						}

						File th = promoFile(item.thumbName);
						if (th != null) {
							if (!th.exists()) {
								new Thread(new ThumbDownloadTask(this, host, item, th)).start();
							} else {
								item.thumbBitmap = BitmapFactory.decodeFile(th.getPath());
							}
						}
						// type is used here only to pick a log message and does not affect whether
						// the item is kept.
						if (item.type != 0) {
							System.out.println("============================================\u6293\u53D6\u5217\u8868\u5B8C\u62101\u4E2A,\u7B26\u5408\u63A8\u5E7F\u6761\u4EF6" + item.type + "=======");
						} else {
							System.out.println("============================================\u6293\u53D6\u5217\u8868\u5B8C\u62101\u4E2A=======");

						}
					}
					// the list is published only once it has been read whole
					PromoteLoader.promoteItems.clear();
					// Clearing and adding are two separate calls, so another thread reading the
					// list in between can briefly see it empty.
					PromoteLoader.promoteItems.addAll(items);
					// The cache is rewritten in the same count-then-previews layout that the
					// startup read expects.
					cache = new File("/sdcard/Android/data/org.brivavan.promo/cache");
					if (!cache.exists()) {
						cache.createNewFile();
					}
					try (DataOutputStream dout = new DataOutputStream(new FileOutputStream(cache))) {
						dout.writeInt(items.size());
						for (int i = 0; i < items.size(); i++) {
							item = items.get(i);
							item.writePreview(dout);
						}
					} catch (IOException e) {
						// The half-written file is removed so the next start does not read a
						// truncated list. Rethrowing sends the error to the outer catch, which
						// only logs, and the new list stays in memory.
						cache.delete();
						throw e;
					}
					break;
				case 1:
					System.out.println("list fail");
					break;
				}
			} catch (Exception e) {
				System.out.println("============================================\u65E0\u6CD5\u8FDE\u63A5\u5230\u670D\u52A1\u5668=======");
				e.printStackTrace();
			} finally {
				// Runs after both success and failure, so the connection is always released once
				// it has been opened.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		// Second publish point, reached whether the server step ran, was skipped, or failed.
		PromoteLoader.swap();
		PromoteLoader.initFinished = true;
		// Runs only after the list work is done, with the package name given to the constructor.
		PromoteLoader.checkUpdate(thisPkg);
			System.out.println("promot system init finish!");
	}
}
