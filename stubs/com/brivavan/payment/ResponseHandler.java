// Stand-in for the in-app billing answers: hands them to the one registered observer.
package com.brivavan.payment;

import com.brivavan.payment.BillingService.RequestPurchase;
import com.brivavan.payment.Consts.ResponseCode;

public class ResponseHandler {
	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver o) {
		observer = o;
	}

	public static synchronized void unregister(PurchaseObserver o) {
		observer = null;
	}

	static synchronized void responseCodeReceived(final RequestPurchase request, final ResponseCode code) {
		final PurchaseObserver o = observer;
		if (o != null) {
			o.handler.post(new Runnable() {
				public void run() {
					o.onRequestPurchaseResponse(request, code);
				}
			});
		}
	}
}
