/*
 * Sends a token request built from the Intent's action and the serialized request object in the
 * key_data extra, parses the JSON reply into a JsonRspWXToken and hands it to the WeChat login
 * manager. Nothing is broadcast; the only outcome signal here is finish(1001) on an exception.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonReqTGenWbA2Rep;
import com.tencent.wbengine.cannon.JsonRspWXToken;
import com.tencent.WBlog.utils.DebugLog;

public class MissionConfig extends Mission
{
    private JsonReqTGenWbA2Rep requestData;
    private String action = null;

    public MissionConfig(Intent missionIntent) {
        super(missionIntent);
        if (missionIntent != null) {
            action = missionIntent.getAction();
            // A null Intent or an absent extra leaves requestData null, and it is passed on to
            // buildTGenWbA2Request as is.
            requestData = (JsonReqTGenWbA2Rep)missionIntent.getSerializableExtra("key_data");
        }
    }

    @Override
    public void execute()
    {
        try {
            String response = JsonProtocolManager.buildTGenWbA2Request(action, requestData);
            JsonRspWXToken tag = null;
            if (response != null) {
                tag = JSON.parseObject(response, JsonRspWXToken.class);
            }
            // When the request returns no response, onWeChatTokenResponse is still called, with
            // null. A parse exception skips the update and finishes with 1001.
            appInterface.getWeChatLoginManager().onWeChatTokenResponse(tag);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(this.tag, "MissionConfig failed with exception...", e);
            finish(1001);
        }
    }

    @Override
    public void handleResponse()
    {
    }
}
