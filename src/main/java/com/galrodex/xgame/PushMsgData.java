/*
 * Converts a push message between JSON text and fields. UnPack fills the title, the content and a
 * list of id/value filters. Pack writes the same shape back as JSON text.
 */
package com.galrodex.xgame;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息：{"title":..., "content":..., "filters":[{"id":..., "value":...}]}
 */
public class PushMsgData {
	public static class PushFilter {
		public String mFilterId = "";
		public String mFilterValue = "";
	}

	public String mTitle = "";
	public String mContent = "";
	/**
	 * UnPack appends to this list; a new object starts with it empty.
	 */
	public List<PushFilter> mListFilter = new ArrayList<PushFilter>();

	public void UnPack(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// optString returns an empty string for a missing key, so absent fields become empty
			// instead of failing.
			mTitle = obj.optString("title");
			mContent = obj.optString("content");
			JSONArray filters = obj.optJSONArray("filters");
			// A missing or non-array filters key adds nothing; a non-object element throws and
			// ends the loop, keeping the filters already added along with title and content.
			for (int i = 0; filters != null && i < filters.length(); ++i) {
				JSONObject item = filters.getJSONObject(i);
				PushFilter filter = new PushFilter();
				filter.mFilterId = item.optString("id");
				filter.mFilterValue = item.optString("value");
				mListFilter.add(filter);
			}
		} catch (JSONException e) {
			Log.e("Unity", "push message unpack failed: " + e);
		}
	}

	public String Pack() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("title", mTitle);
			obj.put("content", mContent);
			JSONArray filters = new JSONArray();
			for (PushFilter filter : mListFilter) {
				// Example: a filter with id lv and value 30 is written as
				// {"id":"lv","value":"30"}.
				filters.put(new JSONObject().put("id", filter.mFilterId).put("value", filter.mFilterValue));
			}
			obj.put("filters", filters);
		} catch (JSONException e) {
			Log.e("Unity", "push message pack failed: " + e);
		}
		return obj.toString();
	}
}
