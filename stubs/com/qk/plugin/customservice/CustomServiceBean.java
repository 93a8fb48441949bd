/*
 * Stand-in for QK's customer service data (see QKCustomService): keeps what is set, for the log.
 */
package com.qk.plugin.customservice;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomServiceBean {
	private final Map<String, String> mValues = new LinkedHashMap<String, String>();

	public void setUid(String uid) {
		mValues.put("uid", uid);
	}

	public void setUsername(String username) {
		mValues.put("username", username);
	}

	public void setRoleBalance(String roleBalance) {
		mValues.put("roleBalance", roleBalance);
	}

	public void setRoleId(String roleId) {
		mValues.put("roleId", roleId);
	}

	public void setRoleName(String roleName) {
		mValues.put("roleName", roleName);
	}

	public void setRolePartyName(String rolePartyName) {
		mValues.put("rolePartyName", rolePartyName);
	}

	public void setRoleServerName(String roleServerName) {
		mValues.put("roleServerName", roleServerName);
	}

	public void setProductCode(String productCode) {
		mValues.put("productCode", productCode);
	}

	@Override
	public String toString() {
		return mValues.toString();
	}
}
