// Stand-in for the in-app billing service. There is no store here: billing is unsupported and no
// purchase is paid. Only a test sets answer, and each purchase request is then answered with it.
package com.brivavan.payment;

import android.content.Context;

import com.brivavan.payment.Consts.ResponseCode;

public class BillingService {
	public static ResponseCode answer;

	public class RequestPurchase {
	}

	public class RestoreTransactions {
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		return answer != null;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		if (answer == null) {
			return false;
		}
		ResponseHandler.responseCodeReceived(new RequestPurchase(), answer);
		return true;
	}
}
