/*
 * Subclasses receive the store's answers as callbacks. ResponseHandler calls the package-private
 * post methods, and each one wraps its callback in a Runnable posted to the given Handler, so the
 * callbacks run on that Handler's thread rather than on the billing caller's.
 */
package com.solvotro.fortress;

import android.app.Activity;
import android.os.Handler;

import com.solvotro.fortress.BillingService.RequestPurchase;
import com.solvotro.fortress.BillingService.RestoreTransactions;
import com.solvotro.fortress.Consts.PurchaseState;
import com.solvotro.fortress.Consts.ResponseCode;

// the store's answers, handed by ResponseHandler and run through the activity's Handler
public abstract class PurchaseObserver {
	private final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime,
			String developerPayload);

	public abstract void onRequestPurchaseResponse(RequestPurchase request,
			ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(
			RestoreTransactions request, ResponseCode responseCode);

	/**
	 * Posting returns at once; the callback runs later, when the Handler's looper reaches it.
	 */
	void postBillingSupported(final boolean supported) {
		mHandler.post(new Runnable() {
			public void run() {
				onBillingSupported(supported);
			}
		});
	}

	void postRequestPurchaseResponse(final RequestPurchase request, final ResponseCode responseCode) {
		mHandler.post(new Runnable() {
			public void run() {
				onRequestPurchaseResponse(request, responseCode);
			}
		});
	}

	void postPurchaseStateChange(final PurchaseState purchaseState, final String itemId,
			final long purchaseTime, final String developerPayload) {
		mHandler.post(new Runnable() {
			public void run() {
				// Quantity is always passed as 1, since the answer carries no quantity.
				onPurchaseStateChange(purchaseState, itemId, 1, purchaseTime, developerPayload);
			}
		});
	}
}
