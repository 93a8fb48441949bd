package com.galrodex.xgame;

import static com.galrodex.xgame.GameRun.idle;

import com.galrodex.platform.PlatformInterface;
import com.galrodex.platform.PlatformInterface.PlatformDealType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Unity game's part, since no Unity runs here: launches the game's activity, makes the
 * calls that the game's scripts make, and prints the messages that reach the game.
 * Run with: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() {
		// Login answers on the main looper, so idle() has to run before the role calls.
		GameRun.start();
		PlatformInterface.doSdkLogin();
		idle();
		PlatformInterface.DealMessage(PlatformDealType.PDTSetAreaID, "1");
		PlatformInterface.DealMessage(PlatformDealType.PDTSetAreaName, "Server 1");
		PlatformInterface.DealMessage(PlatformDealType.PDTSetRoleID, "10001");
		PlatformInterface.DealMessage(PlatformDealType.PDTSetRoleName, "Hero");
		PlatformInterface.DealMessage(PlatformDealType.PDTEnterGame, "");
		PlatformInterface.doSdkPay("gold_60", "60", "60 Gold", 1, 0.99f, "{\"orderID\":\"order-1\"}");
		// The pay answer is also posted, so it can be read only after this idle().
		idle();
		// Null when nothing was logged under "ThirdPlatform".
		System.out.println("QuickGame's answer to the pay: " + GameRun.lastLog("ThirdPlatform"));
		System.out.println("GetDodSdkCfg(sdk) = " + PlatformInterface.GetDodSdkCfg("sdk"));
		System.out.println("ExitGame() = " + PlatformInterface.ExitGame());

		System.out.println("Messages that reached the game:");
		for (String message : GameRun.logs("UnityPlayer"))
			System.out.println("  " + message);
		System.out.println("What reached QuickGame:");
		for (String message : GameRun.logs("QuickGame"))
			System.out.println("  " + message);
	}
}
