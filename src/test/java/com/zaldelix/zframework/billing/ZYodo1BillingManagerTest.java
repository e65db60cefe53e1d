/*
 * Tests ZYodo1BillingManager with SMS pay objects swapped into the SDK's static instance. It
 * covers the catalogue setup, product data reporting, purchase results, product replacement and
 * activation. Each result that reaches the listener is appended to results as one string, so tests
 * compare both order and content. GameView's event count shows how many results went through the
 * GL queue. restoreSmsPay puts back a fresh default instance after every test, because the swapped
 * instance is static and would otherwise carry over into later tests.
 */
package com.zaldelix.zframework.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.yodo1.sdk.game.Yodo14GameSmsPay;
import com.yodo1.sdk.game.Yodo14GameSmsPayListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZYodo1BillingManagerTest {
	/** Test-only SMS pay that pays (or, with cancel set, cancels) and remembers what was paid. */
	static class PayingSmsPay extends Yodo14GameSmsPay {
		boolean cancel;
		/**
		 * This set holds SDK product ids, not the game's ids; for example, paying cr1 records
		 * product_small_props.
		 */
		final Set<String> paid = new HashSet<String>();

		@Override
		public boolean isPaid(Context context, String productId) {
			return paid.contains(productId);
		}

		@Override
		public void startPay(Activity activity, String productId, Yodo14GameSmsPayListener listener) {
			if (cancel) {
				listener.onCanceled();
			} else {
				paid.add(productId);
				listener.onSuccess();
			}
		}
	}

	final List<String> results = new ArrayList<String>();
	GameView view;
	ZYodo1BillingManager manager;

	static void useSmsPay(Yodo14GameSmsPay pay) throws Exception {
		// Replaces the private static instance that getInstance returns, so the manager uses pay
		// from its next call on.
		Field instance = Yodo14GameSmsPay.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, pay);
	}

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new GameView(activity);
		ZBillingManager.setListener(new ZBillingManager.Listener() {
			public void purchased(String productId) {
				results.add("purchased " + productId);
			}

			public void purchaseCanceled(String productId) {
				results.add("canceled " + productId);
			}

			public void productDataReceived(String productId, String price, int amount, String description) {
				results.add(productId + " " + price + " " + amount + " " + description);
			}

			public void productDataRequestCompleted() {
				results.add("completed");
			}
		});
		manager = new ZYodo1BillingManager(activity, view);
	}

	@After
	public void restoreSmsPay() throws Exception {
		useSmsPay(new Yodo14GameSmsPay());
	}

	@Test
	public void setUpFillsTheCatalogueAndMakesBillingAvailable() {
		assertTrue(manager.isAvailable());
		assertEquals(53, manager.products.size());
		assertTrue(manager.hasProduct("com.zaldelix.ctr2.activatecode"));
	}

	@Test
	public void productDataReportsEveryEntryThenCompletesOnce() {
		manager.requestProductsData();
		// Each entry gives one productDataReceived and then one completion follows, so 53 entries
		// give 54 results with "completed" last.
		assertEquals(manager.products.size() + 1, results.size());
		// The first result comes from the first entry added, because the catalogue keeps insertion
		// order; the description keeps its newline.
		assertEquals("com.zaldelix.ctr2.pubundle1 2元 1 小型组合\nx1", results.get(0));
		assertEquals("completed", results.get(manager.products.size()));
	}

	@Test
	public void purchaseReachesTheGameOnTheGlThread() throws Exception {
		PayingSmsPay pay = new PayingSmsPay();
		useSmsPay(pay);
		manager.purchase("com.zaldelix.ctr2.cr1");
		// PayingSmsPay calls onSuccess inside startPay, and GameView runs the queued result at
		// once, so exactly one event has run by now.
		assertEquals(1, view.events);
		assertTrue(pay.paid.contains("product_small_props"));
		pay.cancel = true;
		manager.purchase("com.zaldelix.ctr2.cr2");
		useSmsPay(new Yodo14GameSmsPay());
		// The default instance fails every payment, and that failure reaches the listener as a
		// cancel.
		manager.purchase("com.zaldelix.ctr2.bm1");
		// An id that is not in the catalogue reports nothing and queues no event, so four
		// purchases leave three events.
		manager.purchase("com.zaldelix.ctr2.unknown");
		assertEquals(3, view.events);
		assertEquals("[purchased com.zaldelix.ctr2.cr1, canceled com.zaldelix.ctr2.cr2, canceled com.zaldelix.ctr2.bm1]",
				results.toString());
	}

	@Test
	public void addProductInfoReplacesSdkIdAndDescription() throws Exception {
		PayingSmsPay pay = new PayingSmsPay();
		useSmsPay(pay);
		// Replacing an existing game id keeps a single catalogue entry but changes both the SDK id
		// that is paid and the data that is reported.
		manager.addProductInfo("com.zaldelix.ctr2.cr1", "product_new", "1元", 2, "new");
		manager.purchase("com.zaldelix.ctr2.cr1");
		assertEquals("[product_new]", pay.paid.toString());
		results.clear();
		manager.requestProductsData();
		// 53 entries plus "completed" make 54 results, since the replaced cr1 was not added a
		// second time.
		assertEquals(54, results.size());
		assertTrue(results.contains("com.zaldelix.ctr2.cr1 1元 2 new"));
	}

	@Test
	public void gameIsActivatedOnlyWhenTheActivationIsPaid() throws Exception {
		assertFalse(ZYodo1BillingManager.isGameActivated());
		assertFalse(Yodo1SDKHelper.isGameActivated());
		PayingSmsPay pay = new PayingSmsPay();
		useSmsPay(pay);
		manager.purchase("com.zaldelix.ctr2.cr1");
		// Paying cr1 does not activate the game; only after the activation product is paid do both
		// classes report true.
		assertFalse(ZYodo1BillingManager.isGameActivated());
		manager.purchase("com.zaldelix.ctr2.activation");
		assertTrue(ZYodo1BillingManager.isGameActivated());
		assertTrue(Yodo1SDKHelper.isGameActivated());
	}
}
