/*
 * Runs the Android activity under Robolectric and checks what it does around the game: its view,
 * purchases, the daily gift, plugin install and points, screenshots, sharing, scores, dialogs,
 * language and analytics events. Each test builds a fresh activity with start. game then sizes the
 * libGDX surface with the GL from GdxTestSupport and renders one frame, which must happen before
 * anything reads MWDefenseMain.instance or the cover. Results are read from Robolectric shadows:
 * toasts, started intents, the latest dialogs and the analytics log tag. setUp and tearDown point
 * the promotion host at a closed port, clear the billing answer, wait for the promote thread and
 * delete the /sdcard folders the tests write.
 */
package com.brivavan.zombiewar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.brivavan.GdxTestSupport;
import com.brivavan.common.PromoteActivity;
import com.brivavan.common.Storage;
import com.brivavan.payment.BillingService;
import com.brivavan.payment.Consts.ResponseCode;
import com.brivavan.promo.PromoteLoaderTest;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMain;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.vendor.Vendor;
import com.google.ads.AdView;
import com.tapjoy.TapjoyConnect;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.Locale;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The activity from its own start; the code's /sdcard folders are used as they are and removed afterwards. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ZombieWarActivityTest.ShadowAndroidGraphics.class)
public class ZombieWarActivityTest {
	/** libGDX asks EGL for OpenGL ES 2.0 before it makes its view; with the stand-in GL the answer is yes. */
	@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
	public static class ShadowAndroidGraphics {
		@Implementation
		protected boolean checkGL20() {
			// Reporting OpenGL ES 2.0 support lets AndroidGraphics go on to build its
			// GLSurfaceView.
			return true;
		}
	}

	private ActivityController<ZombieWarActivity> controller;
	private ZombieWarActivity activity;

	@Before
	public void setUp() throws Exception {
		GdxTestSupport.boot();
		// laterInit loads the promotion list; the server it asks is a closed port here
		ServerSocket free = new ServerSocket(0);
		System.setProperty("promo.host", "http://localhost:" + free.getLocalPort() + "/promote/greet");
		free.close();
	}

	@After
	public void tearDown() throws Exception {
		// Cleared so a purchase answer set by one test does not reach the next.
		BillingService.answer = null;
		// Waits up to 10 seconds for any thread named promote before its folders are deleted, so
		// it does not write into them afterwards.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("promote")) {
				t.join(10000);
			}
		}
		PromoteLoaderTest.removeSdcard("/sdcard/Android/data/org.brivavan.promo", "/sdcard/brivavan", "/sdcard/gamestudio");
	}

	private ZombieWarActivity start() {
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(ZombieWarActivity.class).setup();
		return activity = controller.get();
	}

	private static void installPlayStore() {
		// A package named com.android.vending makes the store count as installed; tests that need
		// billing or Tapjoy call this before start.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.android.vending";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Builds the game as the GL thread does once the surface has its size, with the stand-in GL, and runs its first frame. */
	private MWDefenseMain game() {
		// Mockito returns null for an unstubbed String, so the extension query is given an empty
		// string instead.
		when(GdxTestSupport.gl.glGetString(GL20.GL_EXTENSIONS)).thenReturn("");
		((AndroidGraphics) Gdx.graphics).onSurfaceChanged(mock(GL10.class), 800, 480);
		MWDefenseMain.instance.render();
		return MWDefenseMain.instance;
	}

	private static void idle() {
		// Runs the tasks posted to the main thread, such as dialog callbacks and toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String lastEvent() {
		// Message of the newest entry under the MobclickAgent log tag, where the analytics events
		// are logged.
		return ShadowLog.getLogsForTag("MobclickAgent").get(ShadowLog.getLogsForTag("MobclickAgent").size() - 1).msg;
	}

	@Test
	public void startsWithTheGameView() {
		start();
		assertSame(activity, ZombieWarActivity.getInstance());
		FrameLayout frame = (FrameLayout) activity.findViewById(R.id.gameView);
		assertTrue(frame.getChildAt(0) instanceof GLSurfaceView);
		// The ad view is added but hidden.
		assertEquals(View.INVISIBLE, ((AdView) frame.getChildAt(1)).getVisibility());
		// Without the store, purchases are off and Tapjoy is unused.
		assertTrue(activity.cantPurchase);
		MWDefenseMain main = game();
		assertSame(main.game.cover, main.game.currSubSys);
		assertFalse(ZombieWarActivity.useTapJoy);
	}

	@Test
	public void unpaidBuyShowsNotSupportedAndOffers() {
		installPlayStore();
		start();
		game();
		assertTrue(ZombieWarActivity.useTapJoy);
		float points = MWDefenseCover.instance.getPointValue();
		// Buying without a billing answer shows the not-supported toast, opens Tapjoy offers and
		// leaves the points unchanged.
		activity.buy(0);
		assertEquals(activity.getString(R.string.billing_not_supported_message), ShadowToast.getTextOfLatestToast());
		assertEquals("showOffers", ShadowLog.getLogsForTag("TapjoyConnect").get(0).msg);
		assertEquals(points, MWDefenseCover.instance.getPointValue(), 0);
	}

	@Test
	public void purchaseCreditsAndSavesPoints() {
		// RESULT_OK makes the billing service report the purchase as made.
		BillingService.answer = ResponseCode.RESULT_OK;
		installPlayStore();
		start();
		MWDefenseMain main = game();
		assertFalse(activity.cantPurchase);
		int points = main.game.cover.getPts();
		// Item 1 is the 10000-point pack; idle lets the answer arrive.
		activity.buy(1);
		idle();
		assertEquals(points + 10000, main.game.cover.getPts());
		assertEquals("You got 10000 upgrade points. Thank you!", ShadowToast.getTextOfLatestToast());
		// A purchase also removes the ads.
		assertTrue(Statics.adRemoved);
		// A new cover reads the points back, which shows they were saved.
		assertEquals(points + 10000, new MWDefenseCover(main.game).getPts());
		assertEquals("event buy_points_success Google Play Purchase[buy_10000_points]- quantity = 1", lastEvent());
	}

	@Test
	public void dailyGiftIsTakenOnceADay() {
		start();
		MWDefenseMain main = game();
		// Day slot 1 is open before any gift is taken.
		assertTrue(activity.dailyAvailable(1));
		activity.showDailyDialog();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.str_rate), shadowOf(dialog).getMessage());
		// The positive button starts PromoteActivity, whose first content view is the gift.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		Intent intent = nextStarted();
		assertEquals(PromoteActivity.class.getName(), intent.getComponent().getClassName());
		PromoteActivity reward = Robolectric.buildActivity(PromoteActivity.class, intent).setup().get();
		View gift = ((ViewGroup) reward.findViewById(android.R.id.content)).getChildAt(0);
		int points = main.game.cover.getPts();
		float money = main.game.mm.money;
		gift.performClick();
		// The gift gives 200 points and more money, disables itself, closes slot 1 and stores
		// today's stamp at values[1] under soldierofglorymw.
		assertEquals(points + 200, main.game.cover.getPts());
		assertTrue(main.game.mm.money > money);
		assertFalse(gift.isEnabled());
		assertFalse(activity.dailyAvailable(1));
		Storage stored = new Storage();
		stored.init("soldierofglorymw");
		assertEquals(PromoteActivity.today(), stored.values[1]);
	}

	/** Every new Date() in this thread is the given day, until closed. */
	private static MockedConstruction<Date> clock(Date day) {
		// Every method called on a constructed Date is forwarded by reflection to day, so each new
		// Date reads as that day.
		return mockConstruction(Date.class, withSettings().defaultAnswer(call -> call.getMethod().invoke(day, call.getArguments())));
	}

	@Test
	public void giftTakenOnTheSameWeekdayAWeekEarlierLeavesTodaysOpen() {
		start();
		game();
		// The app key names the storage in which the gift is recorded.
		Intent intent = new Intent(activity, PromoteActivity.class).putExtra("app_key", "soldierofglorymw");
		try (MockedConstruction<Date> day = clock(new Date(126, 11, 1))) {
			PromoteActivity reward = Robolectric.buildActivity(PromoteActivity.class, intent).setup().get();
			((ViewGroup) reward.findViewById(android.R.id.content)).getChildAt(0).performClick();
			// The gift is taken on one day, and that day's slot closes.
			assertFalse(activity.dailyAvailable(1));
		}
		try (MockedConstruction<Date> day = clock(new Date(126, 11, 8))) {
			// Seven days later, on the same weekday, the slot must be open again.
			assertTrue(activity.dailyAvailable(1));
		}
	}

	@Test
	public void pluginPackageIsHandedToTheInstallerFromTheAppsOwnFiles() throws Exception {
		start();
		game();
		activity.buy(0);
		// With no store installed, buy(0) offers the plugin, and accepting it starts an install
		// intent.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent install = nextStarted();
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK is copied from the Z_Cat_Plugin.apk asset into the app's files folder, byte for
		// byte.
		assertEquals(activity.getFilesDir(), apk.getParentFile());
		assertArrayEquals(activity.getAssets().open("Z_Cat_Plugin.apk").readAllBytes(), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void tapjoyPointsArePaidOnResume() {
		installPlayStore();
		start();
		MWDefenseMain main = game();
		int points = main.game.cover.getPts();
		TapjoyConnect.getTapjoyConnectInstance().points = 700;
		// Points held by Tapjoy are credited on resume, then zeroed.
		controller.pause().resume();
		assertEquals(points + 700, main.game.cover.getPts());
		assertEquals(0, TapjoyConnect.getTapjoyConnectInstance().points);
		assertEquals("event get_tapjoy 700", lastEvent());
	}

	@Test
	public void pluginPointsArePaidOnResume() throws Exception {
		start();
		MWDefenseMain main = game();
		int points = main.game.cover.getPts();
		new File("/sdcard/brivavan").mkdirs();
		File file = new File("/sdcard/brivavan/plugin");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		// The plugin file holds an entry count, then for each entry a UTF app name and an int of
		// points.
		out.writeInt(2);
		out.writeUTF("other-game");
		out.writeInt(50);
		out.writeUTF("zombie-war");
		out.writeInt(300);
		out.close();
		controller.pause().resume();
		// Resume pays only the zombie-war entry's 300 points, and the file is written back with
		// that entry zeroed and the other entry untouched.
		assertEquals(points + 300, main.game.cover.getPts());
		assertEquals("event get_waps 300", lastEvent());
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		assertEquals(2, in.readInt());
		assertEquals("other-game", in.readUTF());
		assertEquals(50, in.readInt());
		assertEquals("zombie-war", in.readUTF());
		assertEquals(0, in.readInt());
		in.close();
	}

	@Test
	public void screenshotIsOfferedForSharing() {
		start();
		game();
		new File("/sdcard/gamestudio/zombie war/Modern War").mkdirs();
		// The folder must exist first; the path given is relative to /sdcard.
		activity.makeScreenShot("gamestudio/zombie war/Modern War/cap_1.png");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("/sdcard/gamestudio/zombie war/Modern War/cap_1.png", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		ImageView image = (ImageView) dialog.findViewById(R.id.imageView1);
		// The width is 800 because game set an 800-wide surface.
		assertEquals(800, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		((EditText) dialog.findViewById(R.id.editText1)).setText("Look");
		// imageButton1 shares through a chooser that wraps a PNG send with the typed text first.
		dialog.findViewById(R.id.imageButton1).performClick();
		Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/png", send.getType());
		// Spaces in the path are percent-encoded in the file URI.
		assertEquals("file:///sdcard/gamestudio/zombie%20war/Modern%20War/cap_1.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Look \n Send By "));
		// imageButton2 closes the dialog.
		dialog.findViewById(R.id.imageButton2).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareGameDetailsAndVendorOpenTheirPages() {
		start();
		activity.shareGame();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.str_share)));
		// The share intent has no mail recipients.
		assertNull(send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		activity.showDetails();
		Intent details = nextStarted();
		assertEquals("market://details?id=com.brivavan.zombiewar", details.getDataString());
		// Without the store, the market link opens with no component set; once the store is
		// installed, showDetails targets the store's AssetBrowserActivity.
		assertNull(details.getComponent());
		installPlayStore();
		activity.showDetails();
		assertEquals("com.android.vending.AssetBrowserActivity", nextStarted().getComponent().getClassName());
		activity.showVendor();
		assertEquals(Vendor.vendor, nextStarted().getDataString());
	}

	@Test
	public void submittedScoreGoesToTheCover() {
		start();
		MWDefenseMain main = game();
		MWDefenseMapManager mm = main.game.mm;
		mm.setLevel(3, 0, 1, new int[] { 0 });
		mm.handler.wave = 4;
		mm.score = 1234;
		activity.submitScore(0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText name = (EditText) shadowOf(dialog).getView();
		// The name field is pre-filled with Player.
		assertEquals("Player", name.getText().toString());
		name.setText("Ann");
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Ann", main.game.cover.scoreNames[1][3][0]);
		assertEquals(1234, main.game.cover.scores[1][3][0]);
		// The entry is filed at [1][3][0], and the rounds stored are wave + 1, here 4 + 1 = 5.
		assertEquals(5, main.game.cover.scoreRounds[1][3][0]);
	}

	@Test
	public void exitAndConfirmDialogs() {
		start();
		activity.showConfirmDialog("Title", "Message", "OK", "Later");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message", shadowOf(confirm).getMessage());
		assertEquals("Later", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		assertFalse(confirm.isShowing());
		activity.exitGame();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.str_exit), shadowOf(exit).getMessage());
		click(exit, DialogInterface.BUTTON_NEGATIVE);
		// The negative button keeps the process alive; the positive one kills it, as the process
		// shadow records.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		activity.exitGame();
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void enterShopDialogLeadsToShopOrFreePoints() {
		start();
		MWDefenseMain main = game();
		activity.showEnterShopDialog("Not enough points");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Not enough points", shadowOf(dialog).getMessage());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		// The positive button moves the cover to state 12.
		assertEquals(12, main.game.cover.state);
		activity.showEnterShopDialog("Not enough points");
		// The neutral button leads to PromoteActivity for free points.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(PromoteActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void systemLanguageFollowsTheLocale() {
		start();
		Locale[] locales = { Locale.US, Locale.CHINA, Locale.TAIWAN, Locale.JAPANESE, Locale.KOREA, Locale.GERMANY, new Locale("ru"), Locale.FRENCH, new Locale("es"),
				new Locale("it"), new Locale("pt", "BR"), new Locale("es", "ES"), new Locale("it", "IT"), new Locale("ru", "RU") };
		// pt_BR gives 0, while es_ES, it_IT and ru_RU give the same values as their bare
		// languages.
		int[] expected = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 0, 8, 9, 6 };
		for (int i = 0; i < locales.length; i++) {
			Configuration config = activity.getResources().getConfiguration();
			config.setLocale(locales[i]);
			// updateConfiguration applies the locale so that getSystemLanguage reads it.
			activity.getResources().updateConfiguration(config, null);
			assertEquals(locales[i].toString(), expected[i], activity.getSystemLanguage());
		}
	}

	@Test
	public void eventsGoToTheAnalyticsAgent() {
		start();
		activity.notifyEvents("finish_game", "win");
		assertEquals("event finish_game win", lastEvent());
		activity.notifyEvents("achievement_unlock");
		assertEquals("event achievement_unlock", lastEvent());
		// Three arguments log nothing, so the last event is still the previous one.
		activity.notifyEvents("a", "b", "c");
		assertEquals("event achievement_unlock", lastEvent());
	}
}
