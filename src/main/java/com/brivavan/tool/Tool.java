/*
 * Forwards random numbers to the engine's Tool and checks the SIM operator's country.
 */
package com.brivavan.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Tool {
	public static int getRandom(int n) {
		return com.brivavan.engine.util.Tool.getRandom(n);
	}

	/** True when the SIM's operator is Chinese (mobile country code 460). */
	public static boolean getSPInChina(Context context) {
		// getSimOperator returns the operator's country and network digits; a null result fails
		// the check.
		String op = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		return op != null && op.startsWith("460");
	}
}
