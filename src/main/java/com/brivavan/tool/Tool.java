package com.brivavan.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Random;

public class Tool {
	private static final Random random = new Random();

	/** A value in [0, n); 0 when n is not positive. */
	public static int getRandom(int n) {
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** True when the SIM's operator is Chinese (mobile country code 460). */
	public static boolean getSPInChina(Context context) {
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		return op != null && op.startsWith("460");
	}
}
