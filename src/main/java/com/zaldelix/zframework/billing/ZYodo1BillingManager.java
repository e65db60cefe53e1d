/*
 * Billing manager backed by Yodo1 SMS payment, with a catalog that is fixed in code. The
 * constructor fills a map from game product ids to Yodo1 product ids and registers each item's
 * price, count and text with the ZBillingManager base class. requestProductsData replays that
 * catalog as if it had been received. purchase looks up the Yodo1 id, starts payment on the UI
 * thread and posts the outcome back through view.queueEvent, so the static ZBillingManager
 * callbacks run on the GL thread. The lifecycle hooks do nothing.
 */
package com.zaldelix.zframework.billing;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import com.yodo1.sdk.game.Yodo14GameApplication;
import com.yodo1.sdk.game.Yodo14GameSmsPay;
import com.yodo1.sdk.game.Yodo14GameSmsPayListener;
import com.zaldelix.zframework.ZLifecycle;
import com.zaldelix.zframework.utils.ZLog;

import java.util.HashMap;
import java.util.Map;

public class ZYodo1BillingManager extends ZBillingManager implements ZLifecycle {
	private final static String TAG = "Yodo1Billing";

	/**
	 * Several game ids share one Yodo1 id (cr1, bm1 and hints1 all map to product_small_props), so
	 * results are reported under the game id captured in purchase.
	 */
	private HashMap<String, String> yodo1Products;

	public ZYodo1BillingManager(Activity _activity, GLSurfaceView _view) {
		super(_activity, _view);

		ZLog.i(TAG, "Initialization");
		// The catalog is filled before available is set, so the manager is never marked available
		// with an empty product list.
		initProductsInfo();
		available = true;
	}
	
	public static boolean isGameActivated(){
		boolean ok = Yodo14GameSmsPay.getInstance().isPaid(Yodo14GameApplication.getContext(), "product_activate");
		return ok;
	}

	@Override
	public void zOnPause() {
	}

	@Override
	public void zOnResume() {
	}

	@Override
	public void zOnDestroy() {
	}

	@Override
	public boolean showProcessingOnProductsRequest() {
		// No processing indicator is requested for product queries or purchases.
		return false;
	}

	@Override
	public boolean showProcessingOnPurchase() {
		return false;
	}

	@Override
	public void restorePurchases() {
	}
	
	@Override
	public void purchase(final String productId) {
		System.out.println("=========>productId::"+productId);
		// An id must be both registered in the base class and present in the map; an unknown id is
		// ignored with no callback at all. Example: com.zaldelix.ctr2.bm2 resolves to
		// product_large_props.
		if (hasProduct(productId) && yodo1Products.containsKey(productId)) {
			final String yodo1Id = yodo1Products.get(productId);
			System.out.println("=========>hasProduct::"+productId+", yodo1Id::"+yodo1Id);
			// Payment is started on the UI thread, while its results are queued back onto the GL
			// view's thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Yodo14GameSmsPay.getInstance().startPay(activity,
							yodo1Id, new Yodo14GameSmsPayListener() {
								@Override
								public void onSuccess() {
									// queueEvent runs the callback on the GLSurfaceView's
									// rendering thread.
									view.queueEvent(new Runnable() {
										public void run() {
											ZBillingManager.purchased(productId);
										}
									});
								}
								@Override
								public void onFailed() {
									// Failure and cancellation are both reported as
									// purchaseCanceled, so the game cannot tell them apart.
									view.queueEvent(new Runnable() {
										public void run() {
											ZBillingManager.purchaseCanceled(productId);
										}
									});
								}
								@Override
								public void onCanceled() {
									view.queueEvent(new Runnable() {
										public void run() {
											ZBillingManager.purchaseCanceled(productId);
										}
									});
								}
							});
				}
			});
		}
	}
	
	public void addProductInfo(String productId, String yodoPID,  String price, int count, String intro) {
		// A later call with the same game id replaces the earlier mapping.
		yodo1Products.put(productId, yodoPID);
		// The count goes into the description as its amount; in this catalog 0 marks unlimited
		// packs and single items.
		addProduct(productId, new ZBillingManager.HardcodeProductDescription(productId, price, count, intro));
	}

	public void initProductsInfo() {
		// The map is recreated, so calling this again drops previous mappings before re-adding
		// them.
		yodo1Products = new HashMap<String, String>();

		addProductInfo("com.zaldelix.ctr2.pubundle1", "product_small_group", "2元", 1, "小型组合\nx1");
		addProductInfo("com.zaldelix.ctr2.pubundle2", "product_large_group", "6元", 5, "大型组合\nx5");
		addProductInfo("com.zaldelix.ctr2.pubundle3", "product_small_group2", "20元", 20, "超值组合\nx20");

		addProductInfo("com.zaldelix.ctr2.cr1", "product_small_props", "2元", 3, "小型道具包\nx3");
		addProductInfo("com.zaldelix.ctr2.cr2", "product_large_props", "6元",10, "大型道具包\nx10");
		addProductInfo("com.zaldelix.ctr2.cr3", "product_small_props2", "10元", 20, "超值道具包\nx20");
		// The unlimited pack has amount 0, and its text shows an infinity sign instead.
		addProductInfo("com.zaldelix.ctr2.cr5", "product_large_props2", "30元", 0, "无限道具包\nx\u221E");

		addProductInfo("com.zaldelix.ctr2.bm1", "product_small_props", "2元", 5, "小型道具包\nx5");
		addProductInfo("com.zaldelix.ctr2.bm2", "product_large_props", "6元", 20, "大型道具包\nx20");
		addProductInfo("com.zaldelix.ctr2.bm3", "product_small_props2", "10元", 40, "超值道具包\nx40");
		addProductInfo("com.zaldelix.ctr2.bm5", "product_large_props2", "30元", 0, "无限道具包\nx\u221E");

		addProductInfo("com.zaldelix.ctr2.hints1", "product_small_props", "2元", 3, "小型道具包\nx3");
		addProductInfo("com.zaldelix.ctr2.hints2", "product_large_props", "6元", 10, "大型道具包\nx10");
		addProductInfo("com.zaldelix.ctr2.hints3", "product_small_props2", "10元", 20, "超值道具包\nx20");
		addProductInfo("com.zaldelix.ctr2.hints5", "product_large_props2", "30元", 0, "无限道具包\nx\u221E");
		
		addProductInfo("com.zaldelix.ctr2.itemset2", "product_magic_suit", "6元", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset3", "product_magic_suit", "6元", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset4", "product_magic_suit", "6元", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset5", "product_magic_suit", "6元", 0, "");
		
		// These items carry an empty price and an empty intro.
		addProductInfo("com.zaldelix.ctr2.itemset2surprise", "product_magic_suit_surprise", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset3surprise", "product_magic_suit_surprise", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset4surprise", "product_magic_suit_surprise", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.itemset5surprise", "product_magic_suit_surprise", "", 0, "");
		
		addProductInfo("com.zaldelix.ctr2.hat2", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.hat3", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.hat4", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.hat5", "product_mystery_dress", "3元", 0, "");
		
		addProductInfo("com.zaldelix.ctr2.candyskin2", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.candyskin3", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.candyskin4", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.candyskin5", "product_mystery_dress", "3元", 0, "");
		
		addProductInfo("com.zaldelix.ctr2.fingertrace2", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.fingertrace3", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.fingertrace4", "product_mystery_dress", "3元", 0, "");
		addProductInfo("com.zaldelix.ctr2.fingertrace5", "product_mystery_dress", "3元", 0, "");
		
		addProductInfo("com.zaldelix.ctr2.speciallevels1", "product_special_levels", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.speciallevels2", "product_special_levels", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.speciallevels3", "product_special_levels", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.speciallevels4", "product_special_levels", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.speciallevels5", "product_special_levels", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.speciallevels6", "product_special_levels", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.speciallevels7", "product_special_levels", "", 0, "");
		
		addProductInfo("com.zaldelix.ctr2.unlockbox2", "product_unlock_box", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.unlockbox3", "product_unlock_box", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.unlockbox4", "product_unlock_box", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.unlockbox5", "product_unlock_box", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.unlockbox6", "product_unlock_box", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.unlockbox7", "product_unlock_box", "", 0, "");
		
		addProductInfo("com.zaldelix.ctr2.key", "product_unlock_all", "", 0, "");
		
		addProductInfo("com.zaldelix.ctr2.limitedpkg", "product_limited_pkg", "", 0, "");
		addProductInfo("com.zaldelix.ctr2.capacityunlim", "product_capacity_unlim", "", 0, "");
		
		// This Yodo1 id is the one the paid-state checks for activation query.
		addProductInfo("com.zaldelix.ctr2.activation", "product_activate", "", 0, "");
		
		// This entry maps to an empty Yodo1 id.
		addProductInfo("com.zaldelix.ctr2.activatecode", "", "", 0, "");
	}
	
	@Override
	public void requestProductsData() {
		// Each entry is cast to HardcodeProductDescription; an entry of any other kind would throw
		// ClassCastException.
		for (Map.Entry<String, ProductDescription> entry : products.entrySet()) {
			String productId = entry.getKey();
			HardcodeProductDescription hardcodeProduct = (HardcodeProductDescription) entry.getValue();
			productDataReceived(productId, hardcodeProduct.price, hardcodeProduct.amount, hardcodeProduct.description);
		}

		// Completion is signalled right after the loop, in the same call, because no network
		// request is made.
		productDataRequestCompleted();
	}
}
