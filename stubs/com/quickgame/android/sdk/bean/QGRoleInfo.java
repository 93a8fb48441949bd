/*
 * Stand-in for QuickGame's role (see QuickGameManager): keeps what is set, for the log.
 */
package com.quickgame.android.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class QGRoleInfo {
	private final Map<String, String> mValues = new LinkedHashMap<String, String>();

	public void setRoleId(String roleId) {
		mValues.put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		mValues.put("roleName", roleName);
	}

	public void setRoleLevel(String roleLevel) {
		mValues.put("roleLevel", roleLevel);
	}

	public void setRoleBalance(String roleBalance) {
		mValues.put("roleBalance", roleBalance);
	}

	public void setRolePartyName(String rolePartyName) {
		mValues.put("rolePartyName", rolePartyName);
	}

	public void setServerId(String serverId) {
		mValues.put("serverId", serverId);
	}

	public void setServerName(String serverName) {
		mValues.put("serverName", serverName);
	}

	public void setVipLevel(String vipLevel) {
		mValues.put("vipLevel", vipLevel);
	}

	@Override
	public String toString() {
		return mValues.toString();
	}
}
