/*
 * Shows a fullscreen screen of five product tiles and runs in-app purchases for them, crediting
 * the native game when a purchase completes. onCreate creates a BillingService with this activity
 * as its context and registers a BuyPurchaseObserver with ResponseHandler, then asks whether
 * billing is supported. The loading overlay stays visible until that answer reaches
 * onBillingSupported. When the answer is yes, the observer simulates a tap on the tile whose index
 * the launching intent carries. Each tap goes through onClick to requestPurchase. When
 * onPurchaseStateChange reports PURCHASED, the item id picks a fixed money amount that is passed
 * to NdkInteropClass.androidAddMoney.
 */
package com.solvotro.fortress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvotro.fortress.BillingService.RequestPurchase;
import com.solvotro.fortress.BillingService.RestoreTransactions;
import com.solvotro.fortress.Consts.PurchaseState;
import com.solvotro.fortress.Consts.ResponseCode;
import com.solvotro.gamecore.NdkInteropClass;

public class BuyActivity extends Activity implements OnClickListener {
	RelativeLayout product11;
	RelativeLayout product12;
	RelativeLayout product13;
	RelativeLayout product14;
	RelativeLayout product15;
	RelativeLayout layoutLoading;
	ProgressBar progressBar1;

	/**
	 * Item ids passed to requestPurchase and matched against itemId in onPurchaseStateChange, so
	 * each purchase request and its credit must use the same string.
	 */
	private static final String Product11 = "product11";
	private static final String Product12 = "product12";
	private static final String Product13 = "product13";
	private static final String Product14 = "product14";
	private static final String Product15 = "product15";

	private BuyPurchaseObserver mbuyPurchaseObserver;
	private Handler mHandler;
	private static final String TAG = "com.solvotro.ewar2pro";
	/**
	 * Set to false when the support check cannot start, otherwise set by onBillingSupported.
	 */
	boolean billingSupported;

	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	private BillingService mBillingService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		setContentView(R.layout.buy);
		product11 = (RelativeLayout) findViewById(R.id.product11);
		product12 = (RelativeLayout) findViewById(R.id.product12);
		product13 = (RelativeLayout) findViewById(R.id.product13);
		product14 = (RelativeLayout) findViewById(R.id.product14);
		product15 = (RelativeLayout) findViewById(R.id.product15);
		layoutLoading = (RelativeLayout) findViewById(R.id.layoutLoading);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		product11.setOnClickListener(this);
		product12.setOnClickListener(this);
		product13.setOnClickListener(this);
		product14.setOnClickListener(this);
		product15.setOnClickListener(this);
		// Created inside onCreate, so the Handler is bound to the main thread's looper and the
		// observer gets a main-thread handler.
		mHandler = new Handler();
		mbuyPurchaseObserver = new BuyPurchaseObserver(mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		// Registering before checkBillingSupported means the observer is already registered by the
		// time a support answer can be reported to it.
		ResponseHandler.register(mbuyPurchaseObserver);
		// A false return hides the loading overlay here and shows the cannot-connect message.
		// Otherwise the overlay stays until onBillingSupported runs.
		if (!mBillingService.checkBillingSupported()) {
			billingSupported = false;
			layoutLoading.setVisibility(View.INVISIBLE);
			Toast.makeText(this, R.string.cannot_connect_message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Tiles are matched by identity, so a view that is not one of the five fields does
		// nothing. Each branch passes the item id together with that product's display string, and
		// shows the not-supported toast if requestPurchase returns false.
		if (v == product11) {
			if (!mBillingService.requestPurchase(Product11, getResources().getString(R.string.product11b))) {
				Toast.makeText(this, R.string.billing_not_supported_message, Toast.LENGTH_LONG).show();
			}
		} else if (v == product12) {
			if (!mBillingService.requestPurchase(Product12,getResources().getString(R.string.product12b))) {
				Toast.makeText(this, R.string.billing_not_supported_message, Toast.LENGTH_LONG).show();
			}
		} else if (v == product13) {
			if (!mBillingService.requestPurchase(Product13,getResources().getString(R.string.product13b))) {
				Toast.makeText(this, R.string.billing_not_supported_message, Toast.LENGTH_LONG).show();
			}
		} else if (v == product14) {
			if (!mBillingService.requestPurchase(Product14,getResources().getString(R.string.product14b))) {
				Toast.makeText(this, R.string.billing_not_supported_message, Toast.LENGTH_LONG).show();
			}
		} else if (v == product15) {
			if (!mBillingService.requestPurchase(Product15,getResources().getString(R.string.product15b))) {
				Toast.makeText(this, R.string.billing_not_supported_message, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart also runs after onCreate, so on first launch the same observer is registered
		// twice.
		ResponseHandler.register(mbuyPurchaseObserver);
	}

   @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing service's connection when the activity is destroyed.
        mBillingService.unbind();
    }
	private class BuyPurchaseObserver extends PurchaseObserver {
		public BuyPurchaseObserver(Handler handler) {
			super(BuyActivity.this, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {
			layoutLoading.setVisibility(View.INVISIBLE);
			if (supported) {
				billingSupported = true;
				// The index comes from NdkInteropClass.appPurchase, which stores it with setFlags.
				// For example, appPurchase(2) makes view product13, so the product13 purchase
				// starts without a tap. A value outside 0 to 4 leaves view null, and the screen
				// just waits for a tap.
				Intent intent = getIntent();
				int i= intent.getFlags();
				View view=null;
				// the intent flags carry the index of the product to buy
				switch (i){
				case 0:
					view=product11;
					break;
				case 1:
					view=product12;
					break;
				case 2:
					view=product13;
					break;	
				case 3:
					view=product14;
					break;	
				case 4:
					view=product15;
					break;
				default:
					break;
				}
				if(view!=null){
					onClick(view);
				}
			} else {
				billingSupported = false;			
				Toast.makeText(BuyActivity.this, R.string.billing_not_supported_message, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onPurchaseStateChange(PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime,
				String developerPayload) {
			// Only the PURCHASED state credits money, so any other state or an unknown item id
			// changes nothing. The amounts run from 1000 for product11 to 100000 for product15.
			// For example, a purchased "product13" adds 8000 and shows the product13b text.
			if (purchaseState == PurchaseState.PURCHASED) {
				if (Product11.equals(itemId)) {
					NdkInteropClass.androidAddMoney(1000);
					Toast.makeText(BuyActivity.this, R.string.product11b, Toast.LENGTH_LONG).show();
				} else if (Product12.equals(itemId)) {
					NdkInteropClass.androidAddMoney(3000);
					Toast.makeText(BuyActivity.this, R.string.product12b, Toast.LENGTH_LONG).show();
				} else if (Product13.equals(itemId)) {
					NdkInteropClass.androidAddMoney(8000);
					Toast.makeText(BuyActivity.this, R.string.product13b, Toast.LENGTH_LONG).show();
				} else if (Product14.equals(itemId)) {
					NdkInteropClass.androidAddMoney(30000);
					Toast.makeText(BuyActivity.this, R.string.product14b, Toast.LENGTH_LONG).show();
				} else if (Product15.equals(itemId)) {
					NdkInteropClass.androidAddMoney(100000);
					Toast.makeText(BuyActivity.this, R.string.product15b, Toast.LENGTH_LONG).show();
				}
			}
		}

		/**
		 * Both responses are ignored, so only purchase state changes affect the game.
		 */
		@Override
		public void onRequestPurchaseResponse(RequestPurchase request,
				ResponseCode responseCode) {
		}

		@Override
		public void onRestoreTransactionsResponse(
				RestoreTransactions request, ResponseCode responseCode) {
		}
	}

}
