/*
 * Static relay between BillingService and a single PurchaseObserver: each answer method forwards
 * to the observer's matching post method.
 */
package com.solvotro.fortress;

import com.solvotro.fortress.BillingService.RequestPurchase;
import com.solvotro.fortress.Consts.PurchaseState;
import com.solvotro.fortress.Consts.ResponseCode;

// hands the store's answers from BillingService to the registered observer
public class ResponseHandler {
	/**
	 * Holds one observer, and register replaces the previous one; it must be set before any answer
	 * arrives, or the forwarding call throws NullPointerException.
	 */
	private static PurchaseObserver sPurchaseObserver;

	public static void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	static void checkBillingSupportedResponse(boolean supported) {
		sPurchaseObserver.postBillingSupported(supported);
	}

	static void responseCodeReceived(RequestPurchase request, ResponseCode responseCode) {
		sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
	}

	static void purchaseResponse(PurchaseState purchaseState, String productId,
			long purchaseTime, String developerPayload) {
		sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, purchaseTime, developerPayload);
	}
}
