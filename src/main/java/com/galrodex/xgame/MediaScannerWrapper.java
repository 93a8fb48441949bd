/*
 * Stores one file path and its MIME type. Each scan call asks the system media scanner to index
 * that file, with no callback for the result.
 */
package com.galrodex.xgame;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 把文件交给系统媒体扫描，使其出现在相册中
 */
public class MediaScannerWrapper {
	private Context mContext;
	private String mPath;
	private String mMimeType;

	public MediaScannerWrapper(Context context, String path, String mimeType) {
		mContext = context;
		mPath = path;
		mMimeType = mimeType;
	}

	public void scan() {
		MediaScannerConnection.scanFile(mContext, new String[] { mPath }, new String[] { mMimeType }, null);
	}
}
