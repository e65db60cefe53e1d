/*
 * Checks Yodo1SDKHelper under Robolectric. It covers the config flags from the channel's config
 * file, the channel and music read from the manifest, the card name from the telephony service,
 * and the dialogs for more games, exit and activation codes. Tests switch channel by editing the
 * shadow package info's meta-data. ConfigUtil keeps a static instance, so forgetConfig must clear
 * it before a new channel's config is read, and setUp clears it so no test sees another test's
 * config.
 */
package com.zaldelix.zframework.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethod;
import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethodListener;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Yodo1SDKHelperTest {
	/** Test-only activation-code service that answers what the test sets, never state 1. */
	@Implements(Yodo14GameCommonMethod.class)
	public static class ShadowCommonMethod {
		/**
		 * This is read each time excuteCommonMethod runs, so set it before each
		 * showActivateCodeDialog call.
		 */
		static String answer;

		@Implementation
		protected static void excuteCommonMethod(Context context, int methodId, String params,
				Yodo14GameCommonMethodListener listener) {
			// The shadow calls back before returning, on the caller's thread.
			listener.callback(answer);
		}
	}

	Activity activity;

	static void forgetConfig() throws Exception {
		// Sets the private static mInstance to null by reflection, so the next config read loads
		// the file for the current channel.
		Field instance = ConfigUtil.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	@Before
	public void setUp() throws Exception {
		forgetConfig();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	void useChannel(String channel) {
		// Changing the package info held by the shadow PackageManager makes later
		// getApplicationInfo calls with GET_META_DATA return this channel.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("publish_channel", channel);
	}

	static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void configValuesComeFromTheChannelFile() {
		assertEquals("false", Yodo1SDKHelper.getBasicConfigValue("isHardBilling"));
		assertNull(Yodo1SDKHelper.getBasicConfigValue("noSuchKey"));
	}

	@Test
	public void flagsFollowTheFileAndAreTrueWithoutOne() throws Exception {
		assertFalse(Yodo1SDKHelper.isHardBilling());
		assertTrue(Yodo1SDKHelper.isShowActivation());
		assertFalse(Yodo1SDKHelper.isSupportActivateCode());
		useChannel("other");
		// Without this step the cached config of the first channel would still answer the flag
		// queries.
		forgetConfig();
		// For channel "other" no config file exists, so all three flags fall back to true, and
		// ConfigUtil logs the missing file name, which ends in the channel.
		assertTrue(Yodo1SDKHelper.isHardBilling());
		assertTrue(Yodo1SDKHelper.isShowActivation());
		assertTrue(Yodo1SDKHelper.isSupportActivateCode());
		assertEquals("config file not found : yodo1_4_game_basic_config_other",
				ShadowLog.getLogsForTag("ConfigUtil").get(0).msg);
	}

	@Test
	public void channelAndMusicFollowTheManifest() {
		assertEquals("cmcc", Yodo1SDKHelper.getChannelName());
		assertTrue(Yodo1SDKHelper.isMusicAvailable());
		useChannel("other");
		// No forgetConfig is needed here: music follows the manifest's channel on each call.
		assertFalse(Yodo1SDKHelper.isMusicAvailable());
	}

	@Test
	public void moreGamesShowsThePage() {
		Yodo1SDKHelper.showMoreGames();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void openUriStartsAViewIntent() {
		Yodo1SDKHelper.OpenUri("http://example.com/game");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/game", intent.getDataString());
	}

	@Test
	public void exitFinishesOnlyOnYes() {
		Yodo1SDKHelper.exitGameBySDK();
		click(AlertDialog.BUTTON_NEGATIVE);
		// The negative answer leaves the activity running, so a second exit dialog can still be
		// shown and answered.
		assertFalse(activity.isFinishing());
		Yodo1SDKHelper.exitGameBySDK();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cardNameIsTheOperatorOrEmpty() {
		// No SIM operator name is set yet, so the helper gives an empty string rather than null.
		assertEquals("", Yodo1SDKHelper.getCardName());
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperatorName("China Mobile");
		assertEquals("China Mobile", Yodo1SDKHelper.getCardName());
	}

	@Test
	public void refusedActivationCodeShowsFailureAndItsButtonCallsTheGame() {
		Yodo1SDKHelper.showActivateCodeDialog();
		// The default activation service refuses, so the failure message is shown at once.
		assertEquals("激活码验证失败!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		// The hook logs one line per call, so the number of its log lines counts how many times a
		// closed result dialog called it.
		assertEquals(1, ShadowLog.getLogsForTag("likai").size());
		Yodo1SDKHelper.showActivateCodeResult(1, "激活码验证成功!");
		assertEquals("激活码验证成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, ShadowLog.getLogsForTag("likai").size());
	}

	@Test
	@Config(shadows = ShadowCommonMethod.class, instrumentedPackages = "com.yodo1.sdk.game.activationcode")
	public void otherStatesAndBadJsonShowNothing() {
		ShadowCommonMethod.answer = "{\"state\":2}";
		Yodo1SDKHelper.showActivateCodeDialog();
		ShadowCommonMethod.answer = "not json";
		Yodo1SDKHelper.showActivateCodeDialog();
		// Neither an unknown state nor unparsable JSON shows a dialog, so there is no latest
		// dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
