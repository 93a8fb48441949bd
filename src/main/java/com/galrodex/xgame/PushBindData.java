/*
 * Plain holder for the access id, channel id and token that PushShareDataUtil.SetBindData writes
 * to preferences.
 */
package com.galrodex.xgame;

/**
 * 推送服务绑定的数据
 */
public class PushBindData {
	public long mAccessId;
	public String mChannelId;
	public String mToken;
}
