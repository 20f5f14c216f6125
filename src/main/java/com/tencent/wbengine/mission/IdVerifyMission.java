/*
 * Sends the ID verification request taken from the intent's "key_data" extra and broadcasts the
 * parsed response on the same intent under that key. A null reply ends the mission with code 1001
 * and no broadcast.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonReqIDVerifyEntity;
import com.tencent.wbengine.cannon.JsonRspIDVerfiyEntity;

public class IdVerifyMission extends Mission{
	private static final String TAG = "MissionIDVerify"; 

	private JsonReqIDVerifyEntity request;
	private String action = null;

	public IdVerifyMission(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            request = (JsonReqIDVerifyEntity) intent.getSerializableExtra("key_data");
        }
    }

	@Override
	public void execute() {
		String json_resp = JsonProtocolManager.buildIDVerifyRequest(action, request);
		if (json_resp == null) {
			finish(1001);
			return;
		}
		// Receivers get the parsed entity as is, with its result and msg fields, and decide
		// success from those.
		JsonRspIDVerfiyEntity response = new JsonRspIDVerfiyEntity(json_resp);
		
		DebugLog.logDebug(TAG, "msg = "+response.msg + " result = "+response.result);
		intent.putExtra("key_data", response);
		MissionUtil.broadcast(intent);
	}

	@Override
	public void handleResponse() {
	}
    
}
