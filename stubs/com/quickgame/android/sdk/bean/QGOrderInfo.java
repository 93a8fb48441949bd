/*
 * Stand-in for QuickGame's order (see QuickGameManager): keeps what is set, for the log.
 */
package com.quickgame.android.sdk.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class QGOrderInfo {
	private final Map<String, Object> mValues = new LinkedHashMap<String, Object>();

	public void setOrderSubject(String orderSubject) {
		mValues.put("orderSubject", orderSubject);
	}

	public void setProductOrderId(String productOrderId) {
		mValues.put("productOrderId", productOrderId);
	}

	public String getProductOrderId() {
		return (String) mValues.get("productOrderId");
	}

	public void setExtrasParams(String extrasParams) {
		mValues.put("extrasParams", extrasParams);
	}

	public void setGoodsId(String goodsId) {
		mValues.put("goodsId", goodsId);
	}

	public void setAmount(float amount) {
		mValues.put("amount", amount);
	}

	@Override
	public String toString() {
		return mValues.toString();
	}
}
