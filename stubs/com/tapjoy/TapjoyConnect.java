// Stand-in for the Tapjoy SDK: no offer wall (showOffers only logs); the point balance is kept in
// this process and starts at 0, so only a test that sets points has any to spend.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static TapjoyConnect instance;
	public int points;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		if (instance == null) {
			instance = new TapjoyConnect();
		}
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		notifier.getUpdatePoints("points", points);
	}

	/**
	 * Answers at once from the local balance; Tapjoy asks its server and calls back later.
	 */
	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		if (amount > points) {
			notifier.getSpendPointsResponseFailed("balance too low");
		} else {
			points -= amount;
			notifier.getSpendPointsResponse("points", points);
		}
	}

	public void showOffers() {
		Log.i("TapjoyConnect", "showOffers");
	}
}
