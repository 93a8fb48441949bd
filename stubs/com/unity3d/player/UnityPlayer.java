/*
 * Stand-in for the Unity engine, a host program that is not rebuilt here. UnitySendMessage is
 * how the Java side reaches the game's scripts: this one logs each message under the tag
 * "UnityPlayer" as "<gameObject>.<method> <message>", so that a run can read it.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + "." + method + " " + message);
	}
}
