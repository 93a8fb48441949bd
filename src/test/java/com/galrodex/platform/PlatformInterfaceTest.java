/*
 * Runs PlatformInterface with the QuickGame ThirdPlatform under Robolectric, starting the game
 * through GameRun. Each test then checks the log lines recorded under tags such as QuickGame,
 * TalkingData and AppsFlyer. It also checks the messages the game receives, read through
 * gameMessage. Tests call idle() before reading results they expect only after it.
 */
package com.galrodex.platform;

import static com.galrodex.platform.PlatformInterface.PlatformDealType.*;
import static com.galrodex.xgame.GameRun.gameMessage;
import static com.galrodex.xgame.GameRun.idle;
import static com.galrodex.xgame.GameRun.lastLog;
import static com.galrodex.xgame.GameRun.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrodex.thirdPlatform.ThirdPlatform;
import com.galrodex.xgame.GameRun;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlatformInterfaceTest {
	/**
	 * Sets area s-1/S1 and role r-1/Hero, which later assertions expect in QuickGame, custom
	 * service and share output.
	 */
	private static void enterRole() {
		PlatformInterface.DealMessage(PDTSetAreaID, "s-1");
		PlatformInterface.DealMessage(PDTSetAreaName, "S1");
		PlatformInterface.DealMessage(PDTSetRoleID, "r-1");
		PlatformInterface.DealMessage(PDTSetRoleName, "Hero");
	}

	/**
	 * Returns the last AppsFlyer line for the event, or null; requiring a space after the name
	 * stops af_level from matching af_level_achieved.
	 */
	private static String appsFlyer(String event) {
		String found = null;
		for (String message : logs("AppsFlyer"))
			if (message.startsWith(event + " "))
				found = message;
		return found;
	}

	/**
	 * After start the platform is a ThirdPlatform, and QuickGame, the third SDK and TalkingData
	 * each log their init with ids from manifest meta-data.
	 */
	@Test
	public void initStartsQuickGameSdkCfgAndStatistics() {
		GameRun.start();
		assertTrue(PlatformInterface.sPlatform instanceof ThirdPlatform);
		assertTrue(logs("QuickGame").contains("init qk-product-id qk-ad-code"));
		assertTrue(logs("ThirdPlatform").contains("on init third sdk Success"));
		assertTrue(logs("TalkingData").contains("init td-app-id QuickGame"));
	}

	/**
	 * A key that is not configured reads as an empty string, not null.
	 */
	@Test
	public void sdkCfgGivesValueOrEmpty() {
		GameRun.start();
		assertEquals("QuickGame", PlatformInterface.GetDodSdkCfg("sdk"));
		assertEquals("", PlatformInterface.GetDodSdkCfg("absent"));
	}

	/**
	 * doSdkLogin returns 1, LoginSuccess arrives after idle with a non-empty token and userID, and
	 * AppsFlyer logs af_login with no values.
	 */
	@Test
	public void loginSendsTokenAndUserToGame() throws Exception {
		GameRun.start();
		assertEquals(1, PlatformInterface.doSdkLogin());
		idle();
		JSONObject login = gameMessage("LoginSuccess");
		assertFalse(login.getString("token").isEmpty());
		assertFalse(login.getString("userID").isEmpty());
		assertEquals("af_login {}", appsFlyer("af_login"));
	}

	/**
	 * With QkProductId removed, QuickGame init receives null; login returns 0 and runs init a
	 * second time instead of logging in, so two init lines and no LoginSuccess.
	 */
	@Test
	public void loginBeforeInitSucceededRetriesInit() throws Exception {
		GameRun.metaData().remove("QkProductId");
		GameRun.start();
		assertEquals(0, PlatformInterface.doSdkLogin());
		idle();
		assertEquals(2, Collections.frequency(logs("QuickGame"), "init null qk-ad-code"));
		assertFalse(logs("QuickGame").contains("login"));
		assertNull(gameMessage("LoginSuccess"));
	}

	/**
	 * Logout is logged to QuickGame, the game gets PlatformToGameLogout, and the stored role and
	 * area read back empty.
	 */
	@Test
	public void logoutClearsRoleAndTellsGame() throws Exception {
		GameRun.start();
		enterRole();
		PlatformInterface.GameToPlatformLogout();
		idle();
		assertEquals("logout", lastLog("QuickGame"));
		assertEquals("test", gameMessage("PlatformToGameLogout").getString("test"));
		assertEquals("", PlatformInterface.getRoleID());
		assertEquals("", PlatformInterface.getAreaName());
	}

	/**
	 * Writes v plus the code for each of the 13 setter codes and reads them back in the same
	 * order.
	 */
	@Test
	public void dealMessageStoresEachSetterCode() {
		GameRun.start();
		int[] codes = { PDTSetAreaID, PDTSetAreaName, PDTSetRoleID, PDTSetRoleName, PDTSetRoleLevel, PDTSetRoleJob,
				PDTSetGold, PDTSetYuan, PDTSetCorpName, PDTSetFightVal, PDTSetVipLevel, PDTSetRoleCreateTime, PDTSetGender };
		for (int code : codes)
			PlatformInterface.DealMessage(code, "v" + code);
		List<String> read = Arrays.asList(PlatformInterface.getAreaID(), PlatformInterface.getAreaName(),
				PlatformInterface.getRoleID(), PlatformInterface.getRoleName(), PlatformInterface.getLevel(),
				PlatformInterface.getRoleJob(), PlatformInterface.getGameGoldBalance(), PlatformInterface.getRMBVal(),
				PlatformInterface.getGameUnionName(), PlatformInterface.getFightVal(), PlatformInterface.getVipLv(),
				PlatformInterface.getRoleCreateTime(), PlatformInterface.getGender());
		for (int i = 0; i < codes.length; ++i)
			assertEquals("v" + codes[i], read.get(i));
	}

	/**
	 * Creating a role sends updateRoleInfo with true; unset yuan and VIP show as 0 while unset
	 * level and party name stay empty.
	 */
	@Test
	public void createRoleAndEnterGameUpdateRoleOnQuickGame() {
		GameRun.start();
		enterRole();
		PlatformInterface.DealMessage(PDTCreateRole, "");
		assertEquals("updateRoleInfo true {roleBalance=0, roleId=r-1, roleLevel=, roleName=Hero, rolePartyName=, "
				+ "serverId=s-1, serverName=S1, vipLevel=0}", lastLog("QuickGame"));
		PlatformInterface.DealMessage(PDTSetYuan, "60");
		PlatformInterface.DealMessage(PDTSetVipLevel, "2");
		// Entering the game sends the same fields with false and the new values: roleBalance 60
		// from PDTSetYuan and vipLevel 2.
		PlatformInterface.DealMessage(PDTEnterGame, "");
		assertEquals("updateRoleInfo false {roleBalance=60, roleId=r-1, roleLevel=, roleName=Hero, rolePartyName=, "
				+ "serverId=s-1, serverName=S1, vipLevel=2}", lastLog("QuickGame"));
	}

	/**
	 * Level 29 does not update QuickGame, 30 does; roleBalance stays 0 because it follows yuan,
	 * not the gold of 500 that becomes af_score; 31 adds no second AppsFlyer line.
	 */
	@Test
	public void levelAfterTheFirstUpdatesRoleAndReportsMilestones() {
		GameRun.start();
		PlatformInterface.DealMessage(PDTSetGold, "500");
		PlatformInterface.DealMessage(PDTSetRoleLevel, "29");
		assertFalse(lastLog("QuickGame").startsWith("updateRoleInfo"));
		PlatformInterface.DealMessage(PDTSetRoleLevel, "30");
		assertTrue(lastLog("QuickGame").startsWith("updateRoleInfo false {roleBalance=0, roleId=, roleLevel=30,"));
		// The map's printed order is not fixed, so the regex accepts both key orders.
		assertTrue(appsFlyer("af_level_achieved").matches("af_level_achieved \\{(af_level=30, af_score=500|af_score=500, af_level=30)\\}"));
		PlatformInterface.DealMessage(PDTSetRoleLevel, "31");
		assertEquals(1, logs("AppsFlyer").size());
	}

	@Test
	public void userCenterCustomServiceAndGameEvents() throws Exception {
		GameRun.start();
		PlatformInterface.doSdkLogin();
		idle();
		String uid = gameMessage("LoginSuccess").getString("userID");
		enterRole();
		PlatformInterface.DealMessage(PDTUserCenter, "");
		assertEquals("enterUserCenter", lastLog("QuickGame"));
		// Message 1001 opens custom service with the login uid, a guest- username, the role fields
		// and the configured product code.
		PlatformInterface.DealMessage(1001, "");
		idle();
		String shown = lastLog("QKCustomService");
		assertTrue(shown, shown.startsWith("showCustomService {uid=" + uid + ", username=guest-"));
		assertTrue(shown, shown.endsWith("roleBalance=0, roleId=r-1, roleName=Hero, rolePartyName=, roleServerName=S1, productCode=qk-service-code}"));
		// Codes 20 and 21 go to AppsFlyer as tutorial completion with t-1 and achievement unlocked
		// with a-1.
		PlatformInterface.DealMessage(20, "t-1");
		PlatformInterface.DealMessage(21, "a-1");
		assertTrue(appsFlyer("af_tutorial_completion").contains("af_content_id=t-1"));
		assertEquals("af_achievement_unlocked {af_description=a-1}", appsFlyer("af_achievement_unlocked"));
	}

	/**
	 * The orderID in extData becomes productOrderId, and goodsId, subject and amount 2.97 are
	 * passed through; the SDK reports this pay as failed with unpaid.
	 */
	@Test
	public void payReachesQuickGameThenChargeSuccessReportsPurchase() throws Exception {
		GameRun.start();
		enterRole();
		PlatformInterface.doSdkPay("gold_60", "item-7", "60 Gold", 3, 2.97f, "{\"orderID\":\"o-1\"}");
		idle();
		assertTrue(logs("QuickGame").contains("pay {orderSubject=60 Gold, productOrderId=o-1, extrasParams={\"orderID\":\"o-1\"}, "
				+ "goodsId=gold_60, amount=2.97} {roleId=r-1, roleName=Hero, roleLevel=0, serverName=S1, vipLevel=0}"));
		assertEquals("sdk onPayFailed Msg::unpaid", lastLog("ThirdPlatform"));
		PlatformInterface.DealMessage(PDTChargeSuccess, "");
		// PDTChargeSuccess reports the last pay: revenue and price 2.97, quantity 3, item-7 as
		// content id, and USD as currency.
		String purchase = appsFlyer("af_purchase");
		for (String value : new String[] { "af_order_id=o-1", "af_content_id=item-7", "af_content_type=60 Gold",
				"af_revenue=2.97", "af_price=2.97", "af_quantity=3", "af_currency=USD" })
			assertTrue(purchase, purchase.contains(value));

		// With no orderID in extData the game receives onPayCancel with type 0, and QuickGame's
		// last line still names o-1.
		PlatformInterface.doSdkPay("gold_60", "item-7", "60 Gold", 3, 2.97f, "{}");
		idle();
		assertEquals(0, gameMessage("onPayCancel").getInt("type"));
		assertTrue(lastLog("QuickGame").contains("productOrderId=o-1"));
	}

	/**
	 * Share passes only area id and role id to QuickGame, here s-1 and r-1.
	 */
	@Test
	public void shareSendsAreaAndRole() {
		GameRun.start();
		enterRole();
		PlatformInterface.share("link", "caption", "description", "pic");
		idle();
		assertEquals("callFacebookShare s-1 r-1", lastLog("QuickGame"));
	}

	/**
	 * ExitGame returns 1 and asks the game to show its own exit prompt with showGameExit 1.
	 */
	@Test
	public void exitGameAsksGameToShowExit() throws Exception {
		GameRun.start();
		assertEquals(1, PlatformInterface.ExitGame());
		assertEquals("1", gameMessage("OnPlatformExit").getString("showGameExit"));
	}

	/**
	 * Needs no start: each callback's type or order data reaches the game directly.
	 */
	@Test
	public void cancelAndPayResultsReachGame() throws Exception {
		PlatformInterface.onLoginCancel(5);
		PlatformInterface.onPayCancel(6);
		PlatformInterface.onPaySuccess(new JSONObject().put("orderID", "o-1"));
		assertEquals(5, gameMessage("LoginCancel").getInt("type"));
		assertEquals(6, gameMessage("onPayCancel").getInt("type"));
		assertEquals("o-1", gameMessage("onPaySuccess").getString("orderID"));
	}

	/**
	 * Platform, channel and statistics names all read QuickGame, the app name reads XGame, and
	 * switching accounts is supported.
	 */
	@Test
	public void namesAnswerFromManifest() {
		GameRun.start();
		assertEquals("QuickGame", PlatformInterface.getPlatformName());
		assertEquals("QuickGame", PlatformInterface.getChannelName());
		assertEquals("QuickGame", PlatformInterface.getStatisticsName());
		assertEquals("XGame", PlatformInterface.getAppName());
		assertTrue(PlatformInterface.supportSwitchAccount());
	}

	/**
	 * After a-1 then a-2, every setter applies to a-2; the last 18 TalkingData lines must match in
	 * order, with doubles printed as 6.0, 60.0 and so on.
	 */
	@Test
	public void tdgaCallsReachTalkingData() {
		GameRun.start();
		PlatformInterface.tdgaSetAccount("a-1");
		PlatformInterface.tdgaSetAccount("a-2");
		PlatformInterface.tdgaSetAccountType(1);
		PlatformInterface.tdgaSetAccountName("Ann");
		PlatformInterface.tdgaSetLevel(7);
		PlatformInterface.tdgaSetGender(2);
		PlatformInterface.tdgaSetAge(30);
		PlatformInterface.tdgaSetGameServer("S1");
		PlatformInterface.tdgaSetCreateAccount();
		PlatformInterface.tdgaOnChargeRequest("o-1", "iap-1", 6, "USD", 60, "card");
		PlatformInterface.tdgaOnChargeSuccess("o-1");
		PlatformInterface.tdgaOnReward(10, "login");
		PlatformInterface.tdgaOnPurchase("sword", 2, 50);
		PlatformInterface.tdgaOnUse("potion", 1);
		PlatformInterface.tdgaOnBegin("m-1");
		PlatformInterface.tdgaOnCompleted("m-1");
		PlatformInterface.tdgaOnFailed("m-2", "timeout");
		PlatformInterface.tdgaOnEvent("e-1", "{\"k\":\"v\",\"n\":2}");
		List<String> logs = logs("TalkingData");
		assertEquals(Arrays.asList("setAccount a-1", "setAccount a-2", "a-2 setAccountType 1", "a-2 setAccountName Ann",
				"a-2 setLevel 7", "a-2 setGender 2", "a-2 setAge 30", "a-2 setGameServer S1", "a-2 onCreateAccount created",
				"onChargeRequest o-1 iap-1 6.0 USD 60.0 card", "onChargeSuccess o-1", "onReward 10.0 login",
				"onPurchase sword 2 50.0", "onUse potion 1", "onBegin m-1", "onCompleted m-1", "onFailed m-2 timeout",
				"onEvent e-1 {k=v, n=2}"), logs.subList(logs.size() - 18, logs.size()));
	}

	/**
	 * QuickGame's last seven lines follow the lifecycle, with restart showing as onStart;
	 * TalkingData records onResume twice in total and ends with onPause for this activity.
	 */
	@Test
	public void lifecycleReachesQuickGameAndTalkingData() {
		ActivityController<?> game = GameRun.start();
		game.pause().stop().restart().resume().pause().stop().destroy();
		List<String> quickGame = logs("QuickGame");
		assertEquals(Arrays.asList("onPause", "onStop", "onStart", "onResume", "onPause", "onStop", "onDestroy"),
				quickGame.subList(quickGame.size() - 7, quickGame.size()));
		assertTrue(lastLog("TalkingData").startsWith("onPause com.galrodex.xgame.UnityPlayerActivity"));
		assertEquals(2, logs("TalkingData").stream().filter(m -> m.startsWith("onResume")).count());
	}
}
