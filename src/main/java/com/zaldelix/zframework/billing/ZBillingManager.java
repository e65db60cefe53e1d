/*
 * Base for billing managers. A subclass keeps a catalogue of products keyed by the game's product
 * id and reports each purchase outcome and each product datum through the static methods. Those
 * methods forward to one process-wide Listener. setListener must run before any result is
 * reported, since the forwarding methods call the listener directly and a null one throws
 * NullPointerException. Subclasses set available and fill products, and the Activity and GL view
 * are kept for their use.
 */
package com.zaldelix.zframework.billing;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base class of the billing managers. The results reach the game's engine through the one
 * Listener that the game sets.
 */
public abstract class ZBillingManager {

	/** The game's side of billing: receives every result. */
	public interface Listener {
		void purchased(String productId);

		void purchaseCanceled(String productId);

		void productDataReceived(String productId, String price, int amount, String description);

		void productDataRequestCompleted();
	}

	/**
	 * This field is static, so one listener serves every manager instance, and a later setListener
	 * replaces it for all of them.
	 */
	private static Listener listener;

	protected Activity activity;
	protected GLSurfaceView view;
	/**
	 * This stays false until a subclass sets it; isAvailable only reports it.
	 */
	protected boolean available;
	/** Product id to its description, in the order added. */
	protected Map<String, ProductDescription> products = new LinkedHashMap<String, ProductDescription>();

	public ZBillingManager(Activity _activity, GLSurfaceView _view) {
		activity = _activity;
		view = _view;
	}

	public static void setListener(Listener _listener) {
		listener = _listener;
	}

	public boolean isAvailable() {
		return available;
	}

	protected void addProduct(String productId, ProductDescription description) {
		// Putting an id that is already present replaces its description but keeps its first place
		// in the LinkedHashMap's iteration order, so the catalogue size does not change.
		products.put(productId, description);
	}

	protected boolean hasProduct(String productId) {
		return products.containsKey(productId);
	}

	public abstract boolean showProcessingOnProductsRequest();

	public abstract boolean showProcessingOnPurchase();

	public abstract void restorePurchases();

	public abstract void purchase(String productId);

	public abstract void requestProductsData();

	public static void purchased(String productId) {
		listener.purchased(productId);
	}

	public static void purchaseCanceled(String productId) {
		listener.purchaseCanceled(productId);
	}

	public static void productDataReceived(String productId, String price, int amount, String description) {
		listener.productDataReceived(productId, price, amount, description);
	}

	public static void productDataRequestCompleted() {
		listener.productDataRequestCompleted();
	}

	public static class ProductDescription {
		public final String productId;

		public ProductDescription(String productId) {
			this.productId = productId;
		}
	}

	/** A product whose price, amount and description are written in the code. */
	public static class HardcodeProductDescription extends ProductDescription {
		public final String price;
		public final int amount;
		public final String description;

		public HardcodeProductDescription(String productId, String price, int amount, String description) {
			super(productId);
			this.price = price;
			this.amount = amount;
			this.description = description;
		}
	}
}
