/*
 * Fetches the default configuration from the server and stores its enableWebp value in the
 * preference store when that value is 0 or 1 and differs from the stored one. Nothing is
 * broadcast.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;

public class MissionConfig2 extends Mission {
	private String action;

	public MissionConfig2(Intent intent) {
		super(intent);

        if(intent != null) {
        	action = intent.getAction();
        }
	}

	@Override
	public void handleResponse() {
	}

	@Override
	public void execute() {
		try {
			String respString = JsonProtocolManager.buildDefaultRequest(action);

			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(tag, "MissionConfig Success to get response: " + respString);
			}
			
			// Stays 0 when there is no reply, a non-zero result or no info, so those cases store 0
			// whenever the stored value differs.
			int enableWebp = 0;
			if (respString != null) {				
				JSONObject jsonObj = JSON.parseObject(respString);
				if (jsonObj != null && jsonObj.getIntValue("result")== 0) {
					JSONObject info = jsonObj.getJSONObject("info");
					if (info != null) {
						// getInteger returns null when the key is absent; unboxing that null
						// throws, the catch logs it, and the mission finishes with 1001.
						enableWebp = info.getInteger("enableWebp");
					}
				}
			}
			
			if (enableWebp != appInterface.getPreferenceStore().getEnableWebp() && (enableWebp == 0 || enableWebp == 1)) {
				appInterface.getPreferenceStore().setEnableWebp(enableWebp);
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionConfig failed with exception...", e);
			this.finish(1001);
		}
	}

}
