/*
 * Extends libGDX's AndroidApplication with a static handle on the running activity, an
 * initializeForView form that takes a GL flag, checks for installed packages and an exit dialog.
 */
package com.brivavan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.brivavan.vendor.R;

/** The game's activity base: libGDX's AndroidApplication with the helpers the activity calls. */
public class CatAndroidApplication extends AndroidApplication {
	/** The running game activity, for screens and stores started from it. */
	public static CatAndroidApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate; app stays null until the first activity has been created.
		app = this;
	}

	/** libGDX 1.x always renders with GL ES 2.0, so useGL2IfAvailable has nothing left to choose. */
	public View initializeForView(ApplicationListener listener, boolean useGL2IfAvailable) {
		return initializeForView(listener, new AndroidApplicationConfiguration());
	}

	public boolean checkInstalledPackage(String pkg) {
		// Any installed package reports a versionCode of 0 or more here, so -1 marks one that is
		// absent.
		return getVersionCode(pkg) >= 0;
	}

	/** The installed package's versionCode, -1 when it is absent. */
	public int getVersionCode(String pkg) {
		try {
			// Flags 0 ask only for the basic PackageInfo; a missing package throws, which maps to
			// -1.
			return getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (NameNotFoundException e) {
			return -1;
		}
	}

	public void showExitDialog(Activity activity) {
		new AlertDialog.Builder(activity).setTitle(R.string.str_tips).setMessage(R.string.str_exit)
				.setPositiveButton(R.string.str_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exit();
					}
				}).setNegativeButton(R.string.str_no, null).show();
	}
}
