/*
 * Starts one background HandlerThread named DodSdkApi and exposes a Handler bound to its looper.
 * getDodApiHandler returns null until start has run.
 */
package com.galrodex.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * SDK 的 API 线程：start 之后 getDodApiHandler 返回它的 Handler
 */
public class DodSdkEngine {
	private static final DodSdkEngine sInstance = new DodSdkEngine();
	private static Handler sApiHandler = null;

	public static DodSdkEngine getInstance() {
		return sInstance;
	}

	/**
	 * Synchronized so two first calls at once cannot create two threads; later calls find the
	 * handler set and do nothing.
	 */
	public synchronized void start() {
		if (sApiHandler == null) {
			HandlerThread thread = new HandlerThread("DodSdkApi");
			thread.start();
			sApiHandler = new Handler(thread.getLooper());
		}
	}

	public static Handler getDodApiHandler() {
		return sApiHandler;
	}
}
