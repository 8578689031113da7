/*
 * Runs the promotion loader under Robolectric the way the app's startup calls it, against a stub
 * PromoteServer serving the files in stubs/promo-server, whose address reaches the loader through
 * the "promo.host" system property. Each test starts and ends with the loader's folder removed, so
 * the test alone sets the cache state: no cache with the server stopped, a fresh cache, or a stale
 * one. The tests check which item list the loader ends with, the image files it writes beside the
 * cache, the rewritten cache file and the update notification.
 */
package com.brivavan.promo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brivavan.promoserver.PromoteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** The promotion list as the activity's laterInit loads it; the code's /sdcard folder is used as it is. */
@RunWith(RobolectricTestRunner.class)
public class PromoteLoaderTest {
	/**
	 * DIR is the loader's folder on device storage; CACHE is the list file it reads and rewrites
	 * there.
	 */
	static final File DIR = new File("/sdcard/Android/data/org.brivavan.promo/"), CACHE = new File(DIR, "cache");
	static final File DATA = new File("stubs/promo-server");
	private PromoteServer server;

	@Before
	public void setUp() throws IOException {
		// Wiped before the server starts, so leftovers from an earlier run cannot act as a cache.
		removeSdcard(DIR.getPath());
		server = new PromoteServer(DATA);
		// The server's address is only known once it is running, so the property is set after it
		// starts.
		System.setProperty("promo.host", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("promo.host");
		removeSdcard(DIR.getPath());
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		// listFiles gives null for a plain or missing file, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++) {
			delete(children[i]);
		}
		// A directory only deletes once empty, hence children go first.
		f.delete();
	}

	/** Removes the test's folders under /sdcard, then /sdcard/Android/data, /sdcard/Android and /sdcard if that leaves them empty. */
	public static void removeSdcard(String... paths) {
		for (String path : paths) {
			delete(new File(path));
		}
		for (String path : new String[] { "/sdcard/Android/data", "/sdcard/Android", "/sdcard" }) {
			// File.delete fails on a non-empty directory, so these parent folders go only when
			// nothing else is left in them.
			new File(path).delete();
		}
	}

	private static void load() {
		// The notification helper is set up before the loader, so it is ready when the stale-cache
		// test expects a notification.
		PromoteNotification.init(RuntimeEnvironment.getApplication());
		PromoteLoader.init(RuntimeEnvironment.getApplication(), "com.brivavan.zombiewar", false);
	}

	private static void writeCache(long age) throws IOException {
		DIR.mkdirs();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(CACHE));
		// Item count, then one preview record: the same layout the stale test reads back from the
		// rewritten cache.
		out.writeInt(1);
		new PromoteItem("Cached Game", "s", "d", "market://details?id=org.example.cached", "ic_lantern.png", "promo_none.png", "FREE", 100, 0, 0, 30, 1, 0).writePreview(out);
		out.close();
		// Only the icon is copied, not the thumbnail, so the fresh-cache test sees an icon bitmap
		// and a null thumbnail.
		Files.copy(new File(DATA, "ic_lantern.png").toPath(), new File(DIR, "ic_lantern.png").toPath());
		// Backdates the file by age milliseconds; the loader judges freshness by this time, with
		// one hour counted fresh and 25 hours stale.
		CACHE.setLastModified(System.currentTimeMillis() - age);
	}

	@Test
	public void noCacheAndNoServerGiveTheBuiltInList() {
		// With no server and no cache the loader falls back to its built-in list of 14 items.
		server.stop();
		load();
		assertTrue(PromoteLoader.initFinished);
		assertEquals(14, PromoteLoader.items.size());
		assertEquals("Global Defense: World War Z", PromoteLoader.items.get(0).title);
		assertEquals(2, PromoteLoader.items.get(0).type);
		assertEquals(14, PromoteLoader.items.get(13).order);
		for (PromoteItem item : PromoteLoader.items) {
			assertEquals(48, item.iconBitmap.getWidth());
			assertEquals(96, item.thumbBitmap.getWidth());
			// Even the built-in items have their images written to the folder.
			assertTrue(item.iconName, new File(DIR, item.iconName).length() > 0);
			assertTrue(item.thumbName, new File(DIR, item.thumbName).length() > 0);
		}
		// A built-in list is not written to the cache file.
		assertFalse(CACHE.exists());
	}

	@Test
	public void freshCacheGivesTheCachedList() throws IOException {
		writeCache(60 * 60 * 1000L);
		load();
		assertEquals(1, PromoteLoader.items.size());
		PromoteItem item = PromoteLoader.items.get(0);
		assertEquals("Cached Game", item.title);
		assertEquals(100, item.points);
		assertEquals(48, item.iconBitmap.getWidth());
		assertNull(item.thumbBitmap);
	}

	@Test
	public void staleCacheIsReplacedFromTheServer() throws Exception {
		writeCache(25 * 60 * 60 * 1000L);
		load();
		assertEquals(2, PromoteLoader.items.size());
		PromoteItem first = PromoteLoader.items.get(0), second = PromoteLoader.items.get(1);
		assertEquals("Lantern Keep", first.title);
		assertEquals("$0.99", second.price);
		assertEquals(3, first.version);
		// The images after the first icon arrive in the background; this polls up to 100 × 50 ms,
		// about 5 s.
		for (int i = 0; i < 100 && (first.thumbBitmap == null || second.iconBitmap == null || second.thumbBitmap == null); i++) {
			Thread.sleep(50);
		}
		assertEquals(48, first.iconBitmap.getWidth());
		for (String name : new String[] { "promo_lantern.png", "ic_update.png", "promo_update.png" }) {
			// Downloaded files must match the server's bytes exactly.
			assertArrayEquals(name, Files.readAllBytes(new File(DATA, name).toPath()), Files.readAllBytes(new File(DIR, name).toPath()));
		}
		assertEquals(96, second.thumbBitmap.getWidth());
		// the list names version 2 of this game, newer than the one installed
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Zombie War", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(1, shadowOf(nm).size());
		DataInputStream in = new DataInputStream(new FileInputStream(CACHE));
		// The rewritten cache starts with the new item count, 2, in the same format writeCache
		// uses.
		assertEquals(2, in.readInt());
		PromoteItem cached = new PromoteItem();
		cached.readPreview(in);
		in.close();
		assertEquals("market://details?id=org.example.lanternkeep", cached.url);
		assertEquals(3, cached.version);
	}
}
