/*
 * Sends billing requests to the store's service as Bundles and passes each answer to
 * ResponseHandler. A request runs at once while the service is bound. Otherwise runRequest binds
 * the service and queues the request in mPendingRequests, which onServiceConnected drains in order
 * once the binder arrives. mService is the shared state: it is set on connect and cleared on
 * disconnect or on a RemoteException, so the next request binds again. For an instance made with
 * new, setContext supplies the base context that binding goes through.
 */
package com.solvotro.fortress;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IMarketBillingService;
import com.solvotro.fortress.Consts.PurchaseState;
import com.solvotro.fortress.Consts.ResponseCode;

import java.util.LinkedList;

// binds the store's billing service, sends it the requests as Bundles and hands its answers to ResponseHandler
public class BillingService extends Service implements ServiceConnection {
	/**
	 * Null until onServiceConnected, and null again after a disconnect or a failed call;
	 * runRequest tests it to choose between sending now and binding.
	 */
	private IMarketBillingService mService;
	// the requests that wait for the store to be bound
	private final LinkedList<BillingRequest> mPendingRequests = new LinkedList<BillingRequest>();

	abstract class BillingRequest {
		// sends the request, binding the store first where needed; false when it can't be sent
		boolean runRequest() {
			if (mService != null) {
				return runIfConnected();
			}
			Intent intent = new Intent(Consts.MARKET_BILLING_SERVICE_ACTION).setPackage("com.android.vending");
			if (!bindService(intent, BillingService.this, Context.BIND_AUTO_CREATE)) {
				return false;
			}
			// The request is queued only after bindService succeeds; a failed bind queues nothing
			// and returns false.
			mPendingRequests.add(this);
			return true;
		}

		boolean runIfConnected() {
			try {
				run();
				return true;
			} catch (RemoteException e) {
				// Dropping the binder makes the next runRequest bind afresh instead of reusing a
				// dead connection.
				mService = null;
				return false;
			}
		}

		Bundle makeRequestBundle(String method) {
			Bundle request = new Bundle();
			request.putString(Consts.BILLING_REQUEST_METHOD, method);
			return request;
		}

		abstract void run() throws RemoteException;
	}

	class CheckBillingSupported extends BillingRequest {
		@Override
		void run() throws RemoteException {
			Bundle response = mService.sendBillingRequest(makeRequestBundle("CHECK_BILLING_SUPPORTED"));
			int responseCode = response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE);
			// RESULT_OK is ordinal 0, so any other code, such as 3 for billing unavailable,
			// reports false.
			ResponseHandler.checkBillingSupportedResponse(responseCode == ResponseCode.RESULT_OK.ordinal());
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		public RequestPurchase(String itemId, String developerPayload) {
			mProductId = itemId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		void run() throws RemoteException {
			Bundle request = makeRequestBundle("REQUEST_PURCHASE");
			request.putString(Consts.BILLING_REQUEST_ITEM_ID, mProductId);
			request.putString(Consts.BILLING_REQUEST_DEVELOPER_PAYLOAD, mDeveloperPayload);
			Bundle response = mService.sendBillingRequest(request);
			// ResponseCode is indexed by the store's number, so this relies on the enum's order; a
			// number outside 0 to 6 throws ArrayIndexOutOfBoundsException.
			ResponseHandler.responseCodeReceived(this,
					ResponseCode.values()[response.getInt(Consts.BILLING_RESPONSE_RESPONSE_CODE)]);
			// the purchase comes with the answer once the buyer has paid
			if (response.containsKey(Consts.BILLING_RESPONSE_PURCHASE_STATE)) {
				ResponseHandler.purchaseResponse(
						PurchaseState.values()[response.getInt(Consts.BILLING_RESPONSE_PURCHASE_STATE)],
						mProductId, response.getLong(Consts.BILLING_RESPONSE_PURCHASE_TIME), mDeveloperPayload);
			}
		}
	}

	// a request to restore the transactions; this app sends none, its observer only names the type
	public class RestoreTransactions {
	}

	public void setContext(Context context) {
		attachBaseContext(context);
	}

	public boolean checkBillingSupported() {
		return new CheckBillingSupported().runRequest();
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return new RequestPurchase(productId, developerPayload).runRequest();
	}

	public void unbind() {
		try {
			unbindService(this);
		} catch (IllegalArgumentException e) {
			// the store was never bound
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		mService = (IMarketBillingService) service;
		// Requests run first in, first out; if one fails, mService becomes null, the loop stops
		// and the rest stay queued until the next connect.
		while (mService != null && !mPendingRequests.isEmpty()) {
			mPendingRequests.remove().runIfConnected();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mService = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
