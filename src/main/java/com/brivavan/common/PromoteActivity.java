/*
 * Reads the stamps from Storage under the intent's app_key, mirrors them into the shared beans
 * list and shows one check-in button. Tapping the button stamps today into both places and credits
 * GIFT through the application's RewardHandler.
 */
package com.brivavan.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brivavan.util.CatAndroidApplication;
import com.brivavan.vendor.R;

import java.util.Date;
import java.util.Vector;

/** The reward screen: the daily gift (slot 1), checked in once a day and paid through the game. */
public class PromoteActivity extends Activity {
	public static final int GIFT_SLOT = 1, GIFT = -10;
	public static Vector<GameBean> beans = new Vector<GameBean>();
	private final Storage storage = new Storage();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storage.init(getIntent().getStringExtra("app_key"));
		// beans is static and rebuilt on every creation, so it always mirrors the storage just
		// read.
		beans.clear();
		for (int i = 0; i < storage.values.length; i++) {
			GameBean bean = new GameBean();
			bean.value = storage.values[i];
			beans.add(bean);
		}
		Button gift = new Button(this);
		gift.setText(R.string.str_checkin);
		// Enabled only when the gift slot holds a different day; a fresh install reads 0, which
		// matches no day code.
		gift.setEnabled(storage.values[GIFT_SLOT] != today());
		gift.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled first, so a second tap cannot credit the gift again.
				v.setEnabled(false);
				beans.get(GIFT_SLOT).value = today();
				storage.save(GIFT_SLOT, today());
				((RewardHandler) CatAndroidApplication.app).addRewardPoints(GIFT);
			}
		});
		setContentView(gift);
	}

	/** The day code the game compares: the date as yyyymmdd, so no two days share it. */
	public static int today() {
		Date date = new Date();
		return (date.getYear() + 1900) * 10000 + (date.getMonth() + 1) * 100 + date.getDate();
	}
}
