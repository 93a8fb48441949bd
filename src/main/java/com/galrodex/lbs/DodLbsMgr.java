/*
 * Tracks the device location in one shared instance. init finds the best enabled provider and
 * seeds the stored location with that provider's last known fix. It then registers the instance
 * for updates, which are delivered on the main thread. onLocationChanged overwrites the stored
 * fix, and onDestroy unregisters the listener. If no provider is enabled or location permission is
 * missing, init logs the reason and returns without registering, so the stored location stays
 * null.
 */
package com.galrodex.lbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * 定位：从系统 LocationManager 接收位置更新，保存最新位置
 */
public class DodLbsMgr implements LocationListener {
	private static final DodLbsMgr sInstance = new DodLbsMgr();
	/**
	 * Minimum gap between updates: 60 * 1000 = 60000 ms, one minute; updates also need a move of
	 * at least MIN_DISTANCE_M metres.
	 */
	private static final long MIN_TIME_MS = 60 * 1000;
	private static final float MIN_DISTANCE_M = 100;

	LocationManager mLocationManager;
	Location mLocation;

	public static DodLbsMgr getInstance() {
		return sInstance;
	}

	public void init(Activity activity) {
		mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		try {
			// Passing true limits the choice to enabled providers, so null means none is enabled;
			// an empty Criteria adds no accuracy or power requirement.
			String provider = mLocationManager.getBestProvider(new Criteria(), true);
			if (provider == null) {
				Log.e("Unity", "DodLbsMgr no location provider enabled");
				return;
			}
			mLocation = mLocationManager.getLastKnownLocation(provider);
			// Giving the main looper makes callbacks arrive on the main thread whichever thread
			// called init.
			mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
		} catch (SecurityException e) {
			Log.e("Unity", "DodLbsMgr no location permission: " + e);
		}
	}

	public void onDestroy() {
		// Skips the call when init never ran, since the manager is only fetched there.
		if (mLocationManager != null)
			mLocationManager.removeUpdates(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onLocationChanged(Location location) {
		// Replaces the stored fix unconditionally, with no comparison of accuracy or age.
		mLocation = location;
	}

	// 旧系统上 LocationListener 的这些方法没有默认实现
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
