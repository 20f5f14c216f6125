/*
 * Abstract base for responses parsed from a JSON body. The constructor runs parse, which sets the
 * status fields and, only when result is 0, hands the parsed object to the subclass's parseInfo
 * with the key "info".
 */
package com.tencent.wbengine.cannon.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;

import java.io.Serializable;

public abstract class JsonRspBaseEntity implements Serializable {

	private final String TAG = getClass().getSimpleName();
	/** 结果码 */
	public int result = -9999;
	/** 结果信息 */
	public String msg;

	public boolean responseOK = false;
	public boolean isSucc = false;
	public JSONObject info;


	/**
	 * parse, and so the subclass's parseInfo, runs here before the subclass's own field
	 * initializers, so a subclass field declared with an initializer is reset after parseInfo
	 * assigns it.
	 */
	public JsonRspBaseEntity(String strBody) {
		parse(strBody);
	}
	
	public void parse(String resp) {
		// A null or empty body leaves responseOK false and result at -9999. For example,
		// {"result":3,"msg":"x"} sets result 3 and isSucc false, and skips parseInfo.
		if (!TextUtils.isEmpty(resp)) {
			responseOK = true;

			JSONObject json = JSON.parseObject(resp);

			result = json.getInteger("result");
			msg = json.getString("msg");

			if (result == 0) {
				isSucc = true;
				// info
				parseInfo(json, "info");
			} else {
				isSucc = false;
			}
		}
		if (DebugLog.isDebugMode())
			DebugLog.logDebug(TAG, "[parse] result:" + result + " msg:" + msg);
	}

	public abstract void parseInfo(JSONObject json, String key);
}
