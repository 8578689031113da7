// Stand-in for the in-app billing purchase history: nothing is bought here, so nothing is kept.
package com.brivavan.payment;

import android.content.Context;

public class PurchaseDatabase {
	public PurchaseDatabase(Context context) {
	}
}
