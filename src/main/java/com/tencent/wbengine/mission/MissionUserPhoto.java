/*
 * Mission that passes the JsonReqUserPhoto from key_data to
 * JsonProtocolManager.buildUserPhotoRequest, keeping the intent action in the inherited sessionId.
 * It then broadcasts the wrapped JsonRspUserPhoto under key_data. A null reply finishes with 1001
 * instead.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqUserPhoto;
import com.tencent.wbengine.cannon.JsonRspUserPhoto;

public class MissionUserPhoto extends Mission {
    private JsonReqUserPhoto request;

    public MissionUserPhoto(Intent intent) {
        super(intent);
        if (null != intent) {
            sessionId = intent.getAction();
            request = (JsonReqUserPhoto)intent.getSerializableExtra("key_data");
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.wbengine.Mission#execute()
     */
    @Override
    public void execute() {
        String json = JsonProtocolManager.buildUserPhotoRequest(sessionId, request);

        if (DebugLog.isDebugMode()){
            DebugLog.logDebug(tag, "MissionUpdateUserInfo Success to get response: " + json);
        }
        
        if(json == null){
            finish(1001);
        } else {
            JsonRspUserPhoto rsp = new JsonRspUserPhoto(json);
            if (rsp != null){
                // The result code goes through the inherited handleResultCode first, and the reply
                // is broadcast afterwards whatever that code is.
                handleResultCode(rsp.result);
            }
            intent.putExtra("key_data", rsp);
            MissionUtil.broadcast(intent);
        }        
    }

    /* (non-Javadoc)
     * @see com.tencent.wbengine.Mission#handleResponse()
     */
    @Override
    public void handleResponse() {
        
    }

}
