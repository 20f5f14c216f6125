/*
 * Sends a typed request about one message and reports the server's answer on the same intent. The
 * constructor reads the action, the type byte and the message id from the intent. execute then
 * calls JsonProtocolManager.buildTypeMsgRequest and parses the JSON reply with fastjson. It either
 * finishes with an error code or puts result and type on the intent and passes it to
 * MissionUtil.broadcast. handleResponse is empty, so all work runs in execute.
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

public class MissionPraise extends Mission {

    private String intentAction = null;
    private long msgId;
    private byte type;

    public MissionPraise(Intent intent) {
        super(intent);

        if (intent != null) {
            intentAction = intent.getAction();
            try {
                // Missing extras give type 0 and message id 0; a failure here is only logged,
                // leaving those values.
                type = intent.getByteExtra("type", (byte) 0);
                msgId = intent.getLongExtra("msgId", 0);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionPraise failed to get parameters from intent: "
                        + intent, e);
            }
        }
    }

    @Override
    public void handleResponse() {
    }

    @Override
    public void execute() {
        JSONObject jo = null;
        String res = null;
        try {
            res = JsonProtocolManager.buildTypeMsgRequest(intentAction, type, msgId);

            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionPraise Success to get response: " + res);
            }

            // A null reply finishes with 1001 and nothing is broadcast.
            if (res == null) {
                finish(1001);
            } else {
                jo = JSON.parseObject(res);

                // Stays -1 when fastjson returns null for the body, and that -1 is still broadcast
                // below.
                int result = -1;
                if (jo != null) {
                    result = jo.getIntValue("result");
                    String msg = jo.getString("msg");
                    // A non-zero server result is copied onto the intent with its msg, and the
                    // mission finishes with 1001 instead of broadcasting.
                    if (result != 0) {
                        intent.putExtra("result", result);
                        intent.putExtra("msg", msg);
                        finish(1001);
                        return;
                    }
                }
                intent.putExtra("result", result);
                intent.putExtra("type", type);
                MissionUtil.broadcast(intent);
            }

        } catch (MissionException me) {
            // A MissionException maps to 1004; any other exception, including a parse failure,
            // maps to 1001.
            DebugLog.logErrorWithThrowable(tag, "MissionPraise failed with exception...", me);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionPraise failed with exception...", e);
            finish(1001);
        }
    }

}
