/*
 * Static helpers that connect the game to the Yodo1 SDK. They read boolean switches from the
 * channel config through ConfigUtil, query payment state, open URIs, exit the game and run the
 * activation code flow. That flow turns the SDK's JSON callback into a dialog whose button runs a
 * follow-up call. Most methods fetch the SDK's current activity at call time, so they rely on an
 * activity being in front.
 */
package com.zaldelix.zframework.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.talaya.share.utils.OperatorUtils;
import com.yodo1.sdk.game.Yodo14GameApplication;
import com.yodo1.sdk.game.Yodo14GameBasic;
import com.yodo1.sdk.game.Yodo14GameCommunity;
import com.yodo1.sdk.game.Yodo14GameSmsPay;
import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethod;
import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethodListener;

import java.util.Properties;

import likai.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1SDKHelper {

	/**
	 * 取出配置文件中对应字段的值
	 */
	public static String getBasicConfigValue(String key) {

		Properties properties = ConfigUtil.getInstance().getBasicConfigProperties();
		
		if (properties == null){
			// Null when the channel config file could not be loaded.
			return null;
		}
		
		return properties.getProperty(key);
	}

	public static boolean isHardBilling() {
		String ok = getBasicConfigValue("isHardBilling");
		// A missing key counts as true; a present value is parsed by Boolean.parseBoolean, so only
		// "true" in any case gives true and "yes" or "1" give false.
		return ok == null ? true : Boolean.parseBoolean(ok);
	}

	public static boolean isShowActivation() {
		String ok = getBasicConfigValue("isShowActivation");
		return ok == null ? true : Boolean.parseBoolean(ok);
	}

	public static boolean isSupportActivateCode() {
		String ok = getBasicConfigValue("isSupportActivateCode");
		return ok == null ? true : Boolean.parseBoolean(ok);
	}
	
	public static boolean isMusicAvailable() {
		Activity activity = Yodo14GameBasic.getInstance().getCurrentActivity();
		// True only on the "cmcc" channel and only when the SDK also reports music available.
		return getChannelName().equals("cmcc")&&Yodo14GameBasic.getInstance().isMusicAvailable(activity);
	}

	public static void showMoreGames() {
		Activity activity = Yodo14GameBasic.getInstance().getCurrentActivity();
		Yodo14GameCommunity.getInstance().showMoreGamesPage(activity);
	}

	public static boolean isGameActivated() {
		// Asks the SDK whether "product_activate" is paid, the Yodo1 id the billing manager maps
		// to com.zaldelix.ctr2.activation.
		boolean ok = Yodo14GameSmsPay.getInstance().isPaid(
				Yodo14GameApplication.getContext(), "product_activate");
		return ok;
	}
	
	public static void OpenUri(String uri) {
		Uri uriUrl = Uri.parse(uri);
		// ACTION_VIEW hands the URI to whatever the system resolves for it.
		Intent it = new Intent(Intent.ACTION_VIEW, uriUrl);
		final Activity activity = Yodo14GameBasic.getInstance()
				.getCurrentActivity();
		activity.startActivity(it);
	}

	public static void exitGameBySDK() {
		final Activity activity = Yodo14GameBasic.getInstance()
				.getCurrentActivity();
		Yodo14GameBasic.getInstance().exitGame(activity,
				new Yodo14GameBasic.Yodo14GameExitListener() {
					@Override
					public void onGameExit(boolean isExit) {
						// The activity is finished only when the SDK reports true; otherwise the
						// game keeps running.
						if (isExit) {
							activity.finish();
						}
					}
				});
	}

	public static String getCardName() {
		String operatorName = OperatorUtils.getOperatorName(Yodo14GameApplication
				.getContext());
		if (operatorName == null) {
			// Callers get an empty string instead of null when no operator name is known.
			operatorName = "";
		}
		return operatorName;
	}
	
	public static String getChannelName() {
		Activity activity = Yodo14GameBasic.getInstance().getCurrentActivity();
		return Yodo14GameBasic.getInstance().getPublishChannelName(activity);
	}
	
	public static void showActivateCodeDialog() {
		Activity context = Yodo14GameBasic.getInstance().getCurrentActivity();
		int methodId = 1;
		// The method id is passed with a null argument; the outcome arrives as a JSON string in
		// the callback.
		Yodo14GameCommonMethod.excuteCommonMethod(context, methodId, null,
				new Yodo14GameCommonMethodListener() {
			@Override
			public void callback(String jsonResult) {
				try {
					JSONObject jsonObject = new JSONObject(jsonResult);
					// State 0 shows the failure text and 1 the success text; any other state shows
					// nothing, and a missing or malformed "state" only prints the JSONException.
					int state = jsonObject.getInt("state");
					String msg;
					switch (state) {
					case 0:
						msg = "激活码验证失败!";
						showActivateCodeResult(state, msg);
						break;
	
					case 1:
						msg = "激活码验证成功!";
						showActivateCodeResult(state, msg);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public static void showActivateCodeResult(final int state, String msg) {
		final Activity activity = Yodo14GameBasic.getInstance().getCurrentActivity();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage(msg);
		// Not cancelable, so the dialog closes only through the 确定 button, which always runs the
		// state switch below.
		builder.setCancelable(false);
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// States 0 and 1 run the same call after dismissal; other states run nothing.
				switch (state) {
				case 0:
					a.ac();
					break;
	
				case 1:
					a.ac();
					break;
				default:
					break;
				}
			}
		});
		
		builder.show();
	}

}
