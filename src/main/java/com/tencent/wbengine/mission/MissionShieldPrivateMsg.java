/*
 * Mission that sends a byte type and an account id through
 * JsonProtocolManager.buildSessionIdsTypeRequest, the same builder the session-id variant uses,
 * and reports back on its own intent. A parsed result of 0 leads to a MissionUtil broadcast. A
 * null JSON string, a null parse result or any nonzero result sets result, plus msg when parsed,
 * and calls finish(1001). Exceptions other than MissionException are logged and also finish with
 * 1001.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;

public class MissionShieldPrivateMsg extends Mission {

    private String intentAction = null;

    private byte type;

    /**
     * Empty by default, but null when the intent carries no accountId extra; that null is passed
     * to the request builder unchanged.
     */
    private String accountId = "";

    public MissionShieldPrivateMsg(Intent intent) {
        super(intent);
        if (null != intent) {
            intentAction = intent.getAction();
            try {
                type = intent.getByteExtra("type", (byte) 0);
                accountId = intent.getStringExtra("accountId");
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionShieldPrivateMsg failed to get parameters from intent: " + intent, e);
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
            int result = -1;

            String json = JsonProtocolManager.buildSessionIdsTypeRequest(intentAction, type, accountId);

            if (DebugLog.isDebugMode()){
                DebugLog.logDebug(tag, "MissionShieldPrivateMsg Success to get response: " + json);
            }
            
            // Set before branching so that both the broadcast and the finish paths carry the type
            // that was requested.
            intent.putExtra("type", type);
            if(json == null){
                intent.putExtra("result", -1);
                finish(1001);
            } else {
                JSONObject jsonObject = JSON.parseObject(json);
                if(jsonObject != null){
                    // With fastjson a missing result key reads as 0, so such a response counts as
                    // success. msg may be null and is stored only when the result is nonzero.
                    result = jsonObject.getIntValue("result");
                    String msg = jsonObject.getString("msg");
                    if (result != 0) {
                        intent.putExtra("result", result);
                        intent.putExtra("msg", msg);
                        finish(1001);
                    } else {
                        intent.putExtra("result", result);
                        MissionUtil.broadcast(intent);
                    }
                }else{
                    intent.putExtra("result", -1);
                    finish(1001);
                }
            }
        } catch(MissionException me){
            DebugLog.logErrorWithThrowable(tag, "MissionShieldPrivateMsg failed with exception...", me);
            finish(1004);
        } catch(Exception e){
            DebugLog.logErrorWithThrowable(tag, "MissionShieldPrivateMsg failed with exception...", e);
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
