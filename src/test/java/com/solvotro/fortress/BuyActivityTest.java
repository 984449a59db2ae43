package com.solvotro.fortress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;
import com.solvotro.fortress.Consts.PurchaseState;
import com.solvotro.fortress.Consts.ResponseCode;
import com.solvotro.gamecore.FortressLib;
import com.solvotro.gamecore.NdkInteropClass;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
	// the store stand-in, recording what it is asked for; a test may make it refuse billing or pay
	static class Store extends MarketBillingService {
		/**
		 * Item ids from purchase requests, in the order they arrived.
		 */
		final List<String> requested = new ArrayList<String>();
		ResponseCode billing = ResponseCode.RESULT_OK;
		PurchaseState paid;

		@Override
		public Bundle sendBillingRequest(Bundle request) {
			// Starts from the base answer, whose RESPONSE_CODE is 0, so purchase requests always
			// answer RESULT_OK.
			Bundle response = super.sendBillingRequest(request);
			if (request.getString(Consts.BILLING_REQUEST_METHOD).equals("CHECK_BILLING_SUPPORTED")) {
				response.putInt(Consts.BILLING_RESPONSE_RESPONSE_CODE, billing.ordinal());
			} else {
				requested.add(request.getString(Consts.BILLING_REQUEST_ITEM_ID));
				// With no state set, the answer has no PURCHASE_STATE, so BillingService reports
				// no purchase.
				if (paid != null) {
					response.putInt(Consts.BILLING_RESPONSE_PURCHASE_STATE, paid.ordinal());
				}
			}
			return response;
		}
	}

	/**
	 * JUnit makes a new test object for each test, so each test gets a fresh store.
	 */
	Store store = new Store();
	MainActivity game;

	@Before
	public void launch() {
		// calls is static and outlives a test, so it is emptied first.
		FortressLib.calls.clear();
		MarketBillingService.handToDevice(store);
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	// the in-game shop's call, and the buy screen it opens
	private BuyActivity shop(int pack) {
		NdkInteropClass.appPurchase(pack);
		Intent buy = shadowOf(game).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		BuyActivity activity = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
		// Runs the observer callbacks that BillingService posted to the main looper, so the
		// asserts see their effects.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private String toast(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void theShopOpensTheBuyScreenAndRequestsItsPackAtOnce() {
		shop(2);
		// Opening the screen for pack 2 requests product13 before any tap.
		assertEquals(Arrays.asList("product13"), store.requested);
		assertEquals(Arrays.asList("androidGmaeResume"), FortressLib.calls); // unpaid: no gold
	}

	@Test
	public void tappingAPackRequestsIt() {
		BuyActivity buy = shop(5);
		buy.product14.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the tapped pack is listed, so opening the screen for pack 5 requests nothing by
		// itself.
		assertEquals(Arrays.asList("product14"), store.requested);
	}

	@Test
	public void aPaidPurchaseAddsItsGold() {
		store.paid = PurchaseState.PURCHASED;
		shop(0);
		// Entry 0 is the resume from launch; a paid pack 0 then adds 1000 gold.
		assertEquals("androidAddMoney 1000", FortressLib.calls.get(1));
		assertEquals(toast(R.string.product11b), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPurchaseInAnotherStateAddsNothing() {
		store.paid = PurchaseState.CANCELED;
		shop(4);
		assertEquals(Arrays.asList("product15"), store.requested);
		assertEquals(Arrays.asList("androidGmaeResume"), FortressLib.calls);
	}

	@Test
	public void billingNotSupportedIsToldAndRequestsNothing() {
		store.billing = ResponseCode.RESULT_BILLING_UNAVAILABLE;
		shop(1);
		assertTrue(store.requested.isEmpty());
		assertEquals(toast(R.string.billing_not_supported_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aStoreThatCannotBeReachedIsTold() {
		// Binding the store's action now fails, so runRequest returns false.
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(Consts.MARKET_BILLING_SERVICE_ACTION);
		BuyActivity buy = shop(0);
		assertEquals(toast(R.string.cannot_connect_message), ShadowToast.getTextOfLatestToast());
		buy.product12.performClick();
		assertEquals(toast(R.string.billing_not_supported_message), ShadowToast.getTextOfLatestToast());
	}
}
