/*
 * Sends an account-creation request taken from the intent's "key_data" extra and broadcasts the
 * parsed reply under the same key. A null reply or any exception ends with finish(1001) without
 * calling MissionUtil.broadcast.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqCreateAccEntity;
import com.tencent.wbengine.cannon.JsonRspCreateAccEntity;

public class MissionCreateAccount extends Mission {
	private static final String TAG = "MissionCreateAccount";
    private String action;
    /**
     * Read from "key_data"; it is null when the intent is null or lacks the extra, and is then
     * passed to the builder as null.
     */
    private JsonReqCreateAccEntity request;

	public MissionCreateAccount(Intent intent) {
		super(intent);
        if (intent != null) {
            action = intent.getAction();
            request = (JsonReqCreateAccEntity) intent.getSerializableExtra("key_data");
		}
	}

	@Override
	public void handleResponse() {	
	}

	@Override
	public void execute() {
        try {
            String respString = JsonProtocolManager.buildCreateAccRequest(action, request);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(TAG, "MissionCreateAccount Success to get response: " + respString);
            }
            if (respString == null) {
                this.finish(1001);
            } else {
                // The entity is built directly from the reply text; any exception it throws
                // reaches the catch below.
                JsonRspCreateAccEntity response = new JsonRspCreateAccEntity(
                        respString);
                DebugLog.logDebug(TAG, "result = " + response.result + " msg = "
                        + response.msg + " nickName = " + response.nickName
                        + " needGovCert = " + response.needGovCert
                        + " account = " + response.account);
                // The reply overwrites the request under "key_data", so receivers read the
                // response from the key the caller used for the request.
                intent.putExtra("key_data", response);
                MissionUtil.broadcast(intent);
            }
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(TAG, "", e);
            this.finish(1001);
        }
	}

}
