/*
 * Mission that reads a request type and a page type from its intent and passes them, with the
 * intent action, to JsonProtocolManager.buildReqPageTypeRequest in execute. The returned JSON is
 * only logged in debug mode. No extra is added to the intent and nothing is broadcast. Any
 * exception other than MissionException is logged and ends the mission with finish(1001).
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;

public class MissionAnonyMsgPushSwitch extends Mission {

    private String intentAction = null;

    private byte type;

    private byte pageType;

    public MissionAnonyMsgPushSwitch(Intent intent) {
        super(intent);
        if (null != intent) {
            intentAction = intent.getAction();
            try {
                // Both extras default to 0 when absent. If reading them throws, the error is
                // logged and both fields keep 0, so execute still runs with those values.
                type = intent.getByteExtra("reqType", (byte) 0);
                pageType = intent.getByteExtra("pageType", (byte) 0);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionAnonyMsgPushSwitch failed to get parameters from intent: " + intent, e);
            }
        }
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.tencent.wbengine.Mission#execute()
     */
    @Override
    public void execute() {
        try {
            // MissionException is not thrown here; keeps the handler below valid
            if (false) {
                throw (MissionException) null;
            }

            String json = JsonProtocolManager.buildReqPageTypeRequest(intentAction, type, pageType);

            if (DebugLog.isDebugMode()){
                DebugLog.logDebug(tag, "MissionAnonyMsgPushSwitch Success to get response: " + json);
            }
        } catch(MissionException me){
            DebugLog.logErrorWithThrowable(tag, "MissionAnonyMsgPushSwitch failed with exception...", me);
            finish(1004);
        } catch(Exception e){
            DebugLog.logErrorWithThrowable(tag, "MissionAnonyMsgPushSwitch failed with exception...", e);
            finish(1001);
        }
    }

    /*
     * （非 Javadoc）
     * 
     * @see com.tencent.wbengine.Mission#handleResponse()
     */
    @Override
    public void handleResponse() {
        
    }

}
