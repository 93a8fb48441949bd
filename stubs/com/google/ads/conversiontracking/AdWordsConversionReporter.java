/*
 * Stand-in for Google's AdWords conversion tracking, an outside ad service that is not rebuilt
 * here. It logs each report under the tag "AdWords".
 */
package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

public class AdWordsConversionReporter {
	public static void reportWithConversionId(Context context, String conversionId, String label,
			String value, boolean isRepeatable) {
		Log.i("AdWords", "report " + conversionId + " " + label + " " + value + " " + isRepeatable);
	}
}
