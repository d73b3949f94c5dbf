/*
 * Robolectric tests of the UC channel as returned by ChannelAdapterFactory. They drive its basic,
 * account, pay and UI adapters and the UC SDK's scripted events, and check the ordered strings
 * each callback appends to results. The channel keeps its state in static fields (init flag, login
 * token, logout state, session token) and the factory keeps one instance. For that reason setUp
 * resets those fields, and tearDown runs the destroy hook and clears the scripted pay answer. Most
 * tests call start() first, so the SDK is initialised and a session id is held.
 */
package com.drateno.sdk.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSdk;

import com.drateno.android.sdk.Yodo1Builder;
import com.drateno.sdk.adapter.ChannelAdapterBase;
import com.drateno.sdk.adapter.ChannelAdapterFactory;
import com.drateno.sdk.adapter.callback.ChannelSDKLoginCallback;
import com.drateno.sdk.adapter.callback.ChannelSDKPayCallback;
import com.drateno.sdk.adapter.entity.ChannelPayInfo;
import com.drateno.sdk.adapter.entity.User;
import com.drateno.sdk.channel.ChannelAdapterUC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterUCTest {

	private final List<String> results = new ArrayList<>();
	private Activity activity;
	private ChannelAdapterBase channel;

	private final ChannelSDKLoginCallback login = new ChannelSDKLoginCallback() {
		@Override
		public void onLogin(String uid, String token, String channelExtra) {
			results.add("login " + uid + " " + token + " " + channelExtra);
		}

		@Override
		public void onFailed(int resultCode, int errorCode, String errorMsg) {
			results.add("failed " + resultCode + " " + errorCode + " " + errorMsg);
		}
	};

	/**
	 * Pay, logout and exit results are logged as "resultCode errorCode msg", for example "1 0 "
	 * for a logout with an empty message.
	 */
	private final ChannelSDKPayCallback result = (resultCode, errorCode, msg) -> results.add(resultCode + " " + errorCode + " " + msg);

	@Before
	public void setUp() {
		BasicAdapterUC.initSucceeded = false;
		AccountAdapterUC.loginToken = "";
		AccountAdapterUC.logoutState = AccountAdapterUC.STATE_IDLE;
		ChannelConstantsUC.sessionToken = "";
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The channel takes the current activity from Yodo1Builder. One test clears it to make a
		// login fail.
		Yodo1Builder.getInstance().setActivity(activity);
		channel = ChannelAdapterFactory.getInstance().getChannelAdapter("UC");
	}

	@After
	public void tearDown() {
		// Destroy unsubscribes the channel from UC events, so events fired in a later test do not
		// reach this test's callbacks.
		channel.getBasicAdapter().onActivityDestroy(activity);
		// Passing null clears the scripted pay answer, so the next test gets the default unpaid
		// result.
		UCGameSdk.defaultSdk().answerPayWith(null);
	}

	private void start() {
		channel.getBasicAdapter().onActivityCreate(activity);
		// Runs whatever was posted to the main looper, so init and the login it starts finish
		// before any assertion.
		ShadowLooper.idleMainLooper();
	}

	private void pay(String orderId) {
		channel.getPayAdapter().pay(activity, new ChannelPayInfo(orderId, "60 gems", 6.0), null, "", new User(), result);
		ShadowLooper.idleMainLooper();
	}

	private String last() {
		return results.get(results.size() - 1);
	}

	@Test
	public void factoryKeepsOneUcChannelAndHasNoneForAnUnknownCode() {
		assertTrue(channel instanceof ChannelAdapterUC);
		// The same code returns the cached instance. An unknown code returns null because no
		// adapter class with that suffix exists.
		assertSame(channel, ChannelAdapterFactory.getInstance().getChannelAdapter("UC"));
		assertTrue(channel.getBasicAdapter() instanceof BasicAdapterUC);
		assertSame(channel.getBasicAdapter(), channel.getBasicAdapter());
		assertNull(ChannelAdapterFactory.getInstance().getChannelAdapter("Nowhere"));
	}

	@Test
	public void startInitsUcFromTheSettingsAndItsLoginBringsASessionId() {
		start();
		assertTrue(BasicAdapterUC.initSucceeded);
		// Init reads game id 100001 from the settings. The login that follows stores a
		// 36-character session id as both the session token and the pending login token.
		assertEquals("100001", ChannelConstantsUC.offlineGameId);
		assertEquals(36, ChannelConstantsUC.sessionToken.length());
		assertEquals(ChannelConstantsUC.sessionToken, AccountAdapterUC.loginToken);
	}

	@Test
	public void loginDeliversTheSessionIdOnce() {
		start();
		String sid = AccountAdapterUC.loginToken;
		channel.getAccountAdapter().login(activity, false, "", login);
		ShadowLooper.idleMainLooper();
		// The session id is delivered as both uid and token, with extra "uc-newonline". loginToken
		// is then emptied, so the id is handed over only once.
		assertEquals(Arrays.asList("login " + sid + " " + sid + " uc-newonline"), results);
		assertEquals("", AccountAdapterUC.loginToken);
	}

	@Test
	public void loginBeforeInitSucceededInitsAgainThenLogsIn() {
		start();
		BasicAdapterUC.initSucceeded = false;
		AccountAdapterUC.loginToken = "";
		ChannelConstantsUC.sessionToken = "";
		// With initSucceeded false, login runs init again, which produces a new 36-character
		// session id.
		channel.getAccountAdapter().login(activity, false, "", login);
		ShadowLooper.idleMainLooper();
		assertTrue(BasicAdapterUC.initSucceeded);
		assertEquals(36, ChannelConstantsUC.sessionToken.length());
	}

	@Test
	public void failedLoginReachesOnFailed() {
		start();
		channel.getAccountAdapter().login(activity, false, "", login);
		// UC event 5 carries the failure message, which arrives as onFailed(0, 0, message).
		UCGameSdk.defaultSdk().fireEvent(5, "user cancelled");
		ShadowLooper.idleMainLooper();
		assertEquals("failed 0 0 user cancelled", last());
	}

	@Test
	public void loginThatUcRefusesReachesOnFailed() {
		((BasicAdapterUC) channel.getBasicAdapter()).initUcSdk(activity, "0");
		// After init with game id 0, a login through the account package's AccountAdapterUC fails.
		// That class is different from the one whose static fields setUp resets.
		new com.drateno.sdk.account.AccountAdapterUC().login(activity, false, "", login);
		ShadowLooper.idleMainLooper();
		start();
		AccountAdapterUC.loginToken = "";
		Yodo1Builder.getInstance().setActivity(null);
		// With no pending token and no current activity in Yodo1Builder, login also fails with an
		// empty message.
		channel.getAccountAdapter().login(activity, false, "", login);
		ShadowLooper.idleMainLooper();
		Yodo1Builder.getInstance().setActivity(activity);
		assertEquals(Arrays.asList("failed 0 0 ", "failed 0 0 "), results);
	}

	@Test
	public void logoutReportsOneThenZeroWhenNobodyIsLoggedIn() {
		start();
		channel.getAccountAdapter().logout(activity, result);
		ShadowLooper.idleMainLooper();
		channel.getAccountAdapter().logout(activity, result);
		ShadowLooper.idleMainLooper();
		// The first logout reports 1. The second finds nobody logged in and reports 0.
		assertEquals(Arrays.asList("1 0 ", "0 0 "), results);
	}

	@Test
	public void accountSwitchLogsOutThenLogsInAgain800msLater() {
		start();
		channel.getAccountAdapter().login(activity, false, "", login);
		channel.getAccountAdapter().logout(activity, result);
		ShadowLooper.idleMainLooper();
		results.clear();

		// Event 23 reports the logout result at once and delivers a new login with the fresh
		// session id 800 ms later.
		UCGameSdk.defaultSdk().fireEvent(23, "old-sid");
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("1 0 "), results);
		ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
		String sid = ChannelConstantsUC.sessionToken;
		assertEquals(Arrays.asList("1 0 ", "login " + sid + " " + sid + " uc-newonline"), results);
	}

	@Test
	public void payIsUnpaidUntilUcAnswersPaid() {
		start();
		pay("order-1");
		assertTrue(last(), last().startsWith("0 0 {"));
		assertTrue(last(), last().contains("\"cp_order_id\":\"order-1\""));
		assertTrue(last(), last().contains("\"order_amount\":\"6.0\""));
		assertTrue(channel.getPayAdapter().needQueryOrder(activity));
	}

	@Test
	public void payMapsUcOrderStatusAndAnEmptyResponse() {
		start();
		// Each pair maps UC's ORDER_STATUS to the result and error codes: 00 and 02 give 1 0, 01
		// gives 0 1, and 99 gives 0 99.
		String[][] cases = {{"00", "1 0"}, {"01", "0 1"}, {"99", "0 99"}, {"02", "1 0"}};
		for (String[] c : cases) {
			UCGameSdk.defaultSdk().answerPayWith(c[0]);
			pay("order-" + c[0]);
			assertTrue(last(), last().startsWith(c[1] + " {"));
			assertTrue(last(), last().contains("\"ORDER_STATUS\":\"" + c[0] + "\""));
		}
		// Sets the pending pay callback directly. Event 7 with an empty Bundle then yields result
		// 0, error 1 and a null message.
		PayAdapterUC.payCallback = result;
		UCGameSdk.defaultSdk().fireEvent(7, new Bundle());
		assertEquals("0 1 null", last());
	}

	@Test
	public void payThatUcRefusesReportsItsMessage() {
		start();
		pay(null);
		// UC refuses a null order id with its own message, and the pending payCallback is cleared.
		assertEquals("0 0 cp_order_id is missing", last());
		assertNull(PayAdapterUC.payCallback);
	}

	@Test
	public void exitShowsUcDialogWhoseButtonsReportExitOrCancel() {
		start();
		channel.getUIAdapter().exit(activity, result);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		channel.getUIAdapter().exit(activity, result);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive button reports 1 with "exit" and the negative button reports 2 with
		// "cancel".
		assertEquals(Arrays.asList("1 0 exit", "2 0 cancel"), results);
	}

	@Test
	public void exitBeforeInitGoesAheadWithoutUcDialog() {
		channel.getUIAdapter().exit(activity, result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNull(dialog);
		// Before start, exit shows no dialog and reports 1 with an empty message, so the game goes
		// ahead and exits.
		assertEquals(Arrays.asList("1 0 "), results);
	}

	@Test
	public void destroyStopsUcEventsReachingTheChannel() {
		start();
		channel.getBasicAdapter().onActivityDestroy(activity);
		String sid = AccountAdapterUC.loginToken;
		// After destroy, a login event no longer replaces the held login token.
		UCGameSdk.defaultSdk().fireEvent(4, "late-sid");
		assertEquals(sid, AccountAdapterUC.loginToken);
	}
}
