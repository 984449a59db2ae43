// Stand-in for the interface of the Play Store's billing service, a host that is not rebuilt:
// the one call that BillingService makes on it.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface IMarketBillingService {
	// takes a request (BILLING_REQUEST and its keys) and gives the store's answer (RESPONSE_CODE, and
	// PURCHASE_STATE with PURCHASE_TIME once the buyer has paid)
	Bundle sendBillingRequest(Bundle request) throws RemoteException;
}
