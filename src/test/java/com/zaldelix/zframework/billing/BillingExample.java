/*
 * Runs the billing manager and Yodo1SDKHelper once under Robolectric and prints each outcome to
 * standard output instead of asserting. A printing listener is installed before the manager is
 * built on a GameView, so results queued for the GL thread print during the call that causes them.
 * The dialog steps depend on order: each call must show its dialog before answerDialog reads and
 * clicks the latest one.
 */
package com.zaldelix.zframework.billing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Example: plays the game's part under Robolectric and prints what each job gives.
 * Run: mvn -q test -Dtest=BillingExample
 */
@RunWith(RobolectricTestRunner.class)
public class BillingExample {
	static void print(String what, Object result) {
		// String.valueOf prints a null result as "null". Newlines become spaces so each result
		// stays on one output line; for example, "小型道具包\nx4" prints as "小型道具包 x4".
		System.out.println(what + ": " + String.valueOf(result).replace('\n', ' '));
	}

	static void answerDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		print("dialog", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
		// Idling the main looper runs what the click posted, so the next step starts from a
		// settled state.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() {
		// This routes android.util.Log output, ZLog's included, to standard output beside the
		// printed results.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ZBillingManager.setListener(new ZBillingManager.Listener() {
			public void purchased(String productId) {
				print("purchased", productId);
			}

			public void purchaseCanceled(String productId) {
				print("purchase canceled", productId);
			}

			public void productDataReceived(String productId, String price, int amount, String description) {
				print("product", productId + " " + price + " " + amount + " " + description);
			}

			public void productDataRequestCompleted() {
				print("product data", "completed");
			}
		});
		ZYodo1BillingManager billing = new ZYodo1BillingManager(activity, new GameView(activity));
		print("billing available", billing.isAvailable());
		// This replaces the manager's cr1 entry, so paying cr1 now pays the SDK id
		// product_small_props with this price, amount and description.
		billing.addProductInfo("com.zaldelix.ctr2.cr1", "product_small_props", "3元", 4, "小型道具包\nx4");
		billing.requestProductsData();
		// The default Yodo14GameSmsPay fails every payment, and the listener receives that failure
		// as "purchase canceled".
		billing.purchase("com.zaldelix.ctr2.cr1");
		print("game activated", Yodo1SDKHelper.isGameActivated());
		print("config isHardBilling", Yodo1SDKHelper.getBasicConfigValue("isHardBilling"));
		print("hard billing", Yodo1SDKHelper.isHardBilling());
		print("show activation", Yodo1SDKHelper.isShowActivation());
		print("activate code supported", Yodo1SDKHelper.isSupportActivateCode());
		print("channel", Yodo1SDKHelper.getChannelName());
		print("music", Yodo1SDKHelper.isMusicAvailable());
		print("card name", "'" + Yodo1SDKHelper.getCardName() + "'");
		Yodo1SDKHelper.showMoreGames();
		print("more games", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		Yodo1SDKHelper.OpenUri("http://example.com/");
		print("opened", shadowOf(activity).getNextStartedActivity());
		Yodo1SDKHelper.showActivateCodeDialog();
		// The default activation service refuses the code, so this answers the failure dialog, and
		// its button calls the game's hook.
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		Yodo1SDKHelper.exitGameBySDK();
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		print("activity finishing", activity.isFinishing());
	}
}
