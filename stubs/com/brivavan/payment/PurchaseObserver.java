// Stand-in for the in-app billing observer: the callbacks an activity gets, run through its Handler.
package com.brivavan.payment;

import android.app.Activity;
import android.os.Handler;

import com.brivavan.payment.BillingService.RequestPurchase;
import com.brivavan.payment.BillingService.RestoreTransactions;
import com.brivavan.payment.Consts.PurchaseState;
import com.brivavan.payment.Consts.ResponseCode;

public abstract class PurchaseObserver {
	final Handler handler;

	public PurchaseObserver(Activity activity, Handler handler) {
		this.handler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request, ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(RestoreTransactions request, ResponseCode responseCode);
}
