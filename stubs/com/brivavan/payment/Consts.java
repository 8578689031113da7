// Stand-in for the in-app billing constants: the answer codes and purchase states.
package com.brivavan.payment;

public class Consts {
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}

	public enum PurchaseState {
	}
}
