/*
 * Builds ACTION_SEND intents for text or a PNG and passes them to the system chooser.
 */
package com.brivavan.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Sends text or a picture through the apps that accept ACTION_SEND, chosen by the user. */
public class Share {
	public static void shareText(Context ctx, String chooserTitle, String subject, String text, String email) {
		send(ctx, new Intent(Intent.ACTION_SEND).setType("text/plain"), chooserTitle, subject, text, email);
	}

	public static void sharePic(Context ctx, File pic, String chooserTitle, String subject, String text, String email) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png");
		// The picture goes as a file URI in EXTRA_STREAM, with the same subject and text as a text
		// share.
		send(ctx, intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic)), chooserTitle, subject, text, email);
	}

	private static void send(Context ctx, Intent intent, String chooserTitle, String subject, String text, String email) {
		intent.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
		// EXTRA_EMAIL takes an array of recipients; a null or empty address adds none.
		if (email != null && email.length() > 0) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		}
		// The chooser appears on every call, so the user picks the app each time.
		ctx.startActivity(Intent.createChooser(intent, chooserTitle));
	}
}
