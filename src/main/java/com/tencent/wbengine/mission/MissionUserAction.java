/*
 * Mission that sends a serialized JsonReqUserActionEntity from the key_data extra, then wraps the
 * reply in JsonRspUserActionEntity and broadcasts it with the request's account id and a follow
 * flag. The intent action is stored in the inherited sessionId and passed to the request builder.
 * A null reply ends the mission with finish(1001).
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqUserActionEntity;
import com.tencent.wbengine.cannon.JsonRspUserActionEntity;

public class MissionUserAction extends Mission {
    private JsonReqUserActionEntity request;
    
    public MissionUserAction(Intent intent) {
        super(intent);
        if (null != intent) {
            sessionId = intent.getAction();
            request = (JsonReqUserActionEntity)intent.getSerializableExtra("key_data");
        }
    }

    /* (non-Javadoc)
     * @see com.tencent.wbengine.Mission#execute()
     */
    @Override
    public void execute() {
        String json = JsonProtocolManager.buildUserActionRequest(sessionId, request);
        
        if (DebugLog.isDebugMode()){
            DebugLog.logDebug(tag, "MissionUpdateUserInfo Success to get response: " + json);
        }
        
        if(json == null){
            finish(1001);
        } else {
            JsonRspUserActionEntity response = new JsonRspUserActionEntity(json);
            intent.putExtra("key_data", response);
            intent.putExtra("acc", request.accountId);
            // follow is true only for request type 1; any other type, such as 2, broadcasts false.
            intent.putExtra("follow", request.type == 1 ? true : false);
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
