// Stand-in for the Play Store's billing service, a host that is not rebuilt: it answers that
// billing is supported and leaves every purchase unpaid. The start and the tests hand it, or
// another store, to the device (Robolectric) for the store's bind action.
package com.android.vending.billing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

public class MarketBillingService extends Binder implements IMarketBillingService {
	public static void handToDevice(MarketBillingService store) {
		Intent bind = new Intent("com.android.vending.billing.MarketBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", MarketBillingService.class.getName()), store);
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) {
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", 0); // RESULT_OK; no purchase, as nobody pays
		return response;
	}
}
