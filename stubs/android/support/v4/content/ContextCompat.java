/*
 * Stand-in for the Android support library, which no registry here serves: the call that
 * DodLib makes, handed on to the framework's own Context method.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
	/**
	 * Needs API 23, unlike ContextCompat.
	 */
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
