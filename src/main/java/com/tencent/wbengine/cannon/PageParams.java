/*
 * Carries paging cursors and copies chosen subsets of them into a request body. Each put method
 * writes into the given JSONObject and returns that same object, so calls can be chained. None of
 * the put methods writes flags or pageToken.
 */
package com.tencent.wbengine.cannon;

import org.json.JSONException;
import org.json.JSONObject;

public class PageParams {
	public byte flags;
	public long firstMsgId;
	public long lastMsgId;
	public int firstMsgTimestamp;
	public int lastMsgTimestamp;
	public int pageFlag;
	public int pageSize;
	public long rootMsgId;
	public String sessionId;
	public String pageToken;

	/**
	 * body must be non-null; unlike the location and birthday methods of UserInfoJsonBuilder,
	 * there is no null guard here.
	 */
	public JSONObject putFirstPageParams(JSONObject body) {
		try {
			body.put("firstMsgId", this.firstMsgId);
			body.put("firstMsgTimestamp", this.firstMsgTimestamp);
			body.put("lastMsgId", this.lastMsgId);
			body.put("lastMsgTimestamp", this.lastMsgTimestamp);
			body.put("pageFlag", this.pageFlag);
			body.put("pageSize", this.pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}
	
	/**
	 * Leaves out the first-message cursor, so any firstMsgId already in body from an earlier call
	 * stays as it was.
	 */
	public JSONObject putLastPageParams(JSONObject body) {
		try {
			body.put("lastMsgId", this.lastMsgId);
			body.put("lastMsgTimestamp", this.lastMsgTimestamp);
			body.put("pageFlag", this.pageFlag);
			body.put("pageSize", this.pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}
	
	/**
	 * Android's org.json removes a key when it is put with null. A null sessionId therefore leaves
	 * no sessionId entry, not a JSON null.
	 */
	public JSONObject putSessionParams(JSONObject body) {
		try {
			body.put("sessionId", this.sessionId);
			body.put("rootMsgId", this.rootMsgId);
			body.put("firstMsgId", this.firstMsgId);
			body.put("firstMsgTimestamp", this.firstMsgTimestamp);
			body.put("lastMsgId", this.lastMsgId);
			body.put("lastMsgTimestamp", this.lastMsgTimestamp);
			body.put("pageFlag", this.pageFlag);
			body.put("pageSize", this.pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body;
	}
}
