/*
 * Creates a low-importance channel on Android 8 and later, then posts one notice per item that
 * opens its url with ACTION_VIEW. The item id is both the request code and the notification id, so
 * a new notice for an item replaces its earlier one.
 */
package com.brivavan.promo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/** Status-bar notices for promoted games: each opens the game's store page. */
public class PromoteNotification {
	private static final String CHANNEL = "promote";

	public static void init(Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Games", NotificationManager.IMPORTANCE_LOW));
		}
	}

	static void notify(PromoteItem item) {
		Context ctx = PromoteLoader.context;
		// Uses the context stored by PromoteLoader.init. The immutable flag is needed for pending
		// intents on newer Android releases.
		PendingIntent open = PendingIntent.getActivity(ctx, item.id, new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)), PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(ctx, CHANNEL) : new Notification.Builder(ctx);
		builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(item.title).setContentText(item.shortDesc).setContentIntent(open).setAutoCancel(true);
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(item.id, builder.build());
	}
}
