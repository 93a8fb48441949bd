/*
 * Downloads an update APK through the system DownloadManager and opens the installer for it. Init
 * has to run first: it stores the activity and title, gets the DownloadManager and registers a
 * receiver for download-complete broadcasts. StartDownload enqueues a request and remembers its id
 * under the url. When one of those downloads finishes successfully, the receiver records its id in
 * mFinishedId, and InstallApk opens that file with an ACTION_VIEW intent. GetDownloadStateData
 * reports progress for a url as JSON, and ManualDownload hands the url to a browser instead.
 * Destroy unregisters the receiver.
 */
package com.galrodex.xgame;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序(APK)更新下载：交给系统 DownloadManager，下载完成后打开安装界面
 */
public class DodDownloader {
	static final String APK_MIME = "application/vnd.android.package-archive";

	Activity mActivity;
	String mAppTitle = "";
	DownloadManager mDownloadManager;
	BroadcastReceiver mCompleteReceiver;
	/**
	 * Maps each url to the id from its latest enqueue; starting the same url again overwrites the
	 * earlier id.
	 */
	Map<String, Long> mDownloadIds = new HashMap<String, Long>();
	/**
	 * -1 means no tracked download has finished successfully yet; each later success replaces the
	 * stored id.
	 */
	long mFinishedId = -1;

	public void Init(Activity activity, String appTitle) {
		mActivity = activity;
		mAppTitle = appTitle;
		mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		mCompleteReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// containsValue limits this to ids enqueued here, and the status check keeps
				// completions that did not succeed out of mFinishedId.
				long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				if (mDownloadIds.containsValue(id) && Query(id)[0] == DownloadManager.STATUS_SUCCESSFUL)
					mFinishedId = id;
			}
		};
		activity.registerReceiver(mCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	public boolean StartDownload(String url) {
		try {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			request.setTitle(mAppTitle);
			request.setMimeType(APK_MIME);
			// Every download writes to the same file name, appTitle plus .apk in the app's
			// external Downloads folder; title XGame gives XGame.apk.
			request.setDestinationInExternalFilesDir(mActivity, Environment.DIRECTORY_DOWNLOADS, mAppTitle + ".apk");
			mDownloadIds.put(url, mDownloadManager.enqueue(request));
			return true;
		} catch (Exception e) {
			Log.e("Unity", "StartDownload failed: " + url + ", " + e);
		}
		return false;
	}

	/**
	 * 该下载的 {status, bytes, total}，没有该下载时为 {-1, 0, 0}
	 */
	private long[] Query(Long id) {
		// A null id, from a url that was never started, skips the query and keeps these defaults.
		long[] values = { -1, 0, 0 };
		Cursor cursor = id != null ? mDownloadManager.query(new DownloadManager.Query().setFilterById(id)) : null;
		if (cursor != null) {
			// An empty cursor, when the system has no row for the id, also leaves the defaults.
			if (cursor.moveToFirst()) {
				values[0] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
				values[1] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				values[2] = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
			}
			cursor.close();
		}
		return values;
	}

	/**
	 * {"url", "status", "bytes", "total", "state"}，state 为 none 时表示该 url 没有开始下载
	 */
	public String GetDownloadStateData(String url) {
		JSONObject data = new JSONObject();
		long[] values = Query(mDownloadIds.get(url));
		try {
			data.put("url", url);
			data.put("status", values[0]);
			data.put("bytes", values[1]);
			data.put("total", values[2]);
			// The raw status is sent as well, and StateName turns it into text; the -1 default
			// maps to none.
			data.put("state", StateName((int) values[0]));
		} catch (JSONException e) {
			Log.e("Unity", "GetDownloadStateData failed: " + e);
		}
		return data.toString();
	}

	private static String StateName(int status) {
		switch (status) {
		case DownloadManager.STATUS_PENDING:
			return "pending";
		case DownloadManager.STATUS_RUNNING:
			return "running";
		case DownloadManager.STATUS_PAUSED:
			return "paused";
		case DownloadManager.STATUS_SUCCESSFUL:
			return "successful";
		case DownloadManager.STATUS_FAILED:
			return "failed";
		default:
			return "none";
		}
	}

	public boolean InstallApk() {
		// Only an id recorded by the receiver is used, so this returns false before any successful
		// completion or when the system returns no uri for the file.
		Uri apkUri = mFinishedId >= 0 ? mDownloadManager.getUriForDownloadedFile(mFinishedId) : null;
		if (apkUri == null)
			return false;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(apkUri, APK_MIME);
		// NEW_TASK lets the installer start in its own task, and READ_URI_PERMISSION lets it read
		// the content uri handed out by DownloadManager.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		mActivity.startActivity(intent);
		return true;
	}

	/**
	 * 用浏览器打开下载地址，由玩家手动下载
	 */
	public boolean ManualDownload(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent);
			return true;
		} catch (Exception e) {
			Log.e("Unity", "ManualDownload failed: " + url + ", " + e);
		}
		return false;
	}

	public void Destroy() {
		if (mCompleteReceiver != null) {
			// Nulling the field turns a second Destroy into a no-op instead of a second
			// unregister.
			mActivity.unregisterReceiver(mCompleteReceiver);
			mCompleteReceiver = null;
		}
	}
}
