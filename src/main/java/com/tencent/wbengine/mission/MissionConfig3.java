/*
 * Sends the WBA2 refresh request built from the intent's action and its "key_data" extra, parses
 * the reply as a JsonRspWXToken, and hands it to the WeChat login manager. Nothing is broadcast,
 * so the outcome reaches the rest of the app only through onRefreshTokenResponse.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonReqRefreshenWBA2;
import com.tencent.wbengine.cannon.JsonRspWXToken;

public class MissionConfig3 extends Mission {

    private String action = null;
    private JsonReqRefreshenWBA2 request;

    public MissionConfig3(Intent intent){
        super(intent);
        if(intent != null) {
            action = intent.getAction();
            // This cast is outside any try, so a "key_data" extra of another type throws from the
            // constructor.
            request = (JsonReqRefreshenWBA2) intent.getSerializableExtra("key_data");
        }
    }

    @Override
    public void execute() {
        try {
            String string = JsonProtocolManager.buildRefreshWBA2Request(action, request);
            // Stays null when the request returned nothing, and is passed to onRefreshTokenResponse
            // as null.
            JsonRspWXToken rsp = null;
            if(string != null)
                rsp = JSON.parseObject(string, JsonRspWXToken.class);
            // An exception thrown inside onRefreshTokenResponse is also caught below and ends in
            // finish(1001).
            appInterface.getWeChatLoginManager().onRefreshTokenResponse(rsp);
        }catch(Exception e){
            DebugLog.logErrorWithThrowable(tag, "MissionConfig failed with exception...", e);
            finish(1001);
        }
    }

    /**
     * Left empty because execute passes the parsed reply straight to the login manager.
     */
    @Override
    public void handleResponse(){

    }

}
