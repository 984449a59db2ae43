// Stand-in for the juzi AppConnect payment/ad SDK, which can't be had: only the members that
// MainActivity uses. Its payment screens are not rebuilt; nothing here charges anyone.
package com.juzi.main;

import android.content.Context;

public class AppConnect {
	// the result code with which the SDK's payment screen reports a payment
	public static final int juzigole = 100;

	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	// releases the SDK: the next getInstance starts it anew
	@Override
	public void finalize() {
		instance = null;
	}
}
