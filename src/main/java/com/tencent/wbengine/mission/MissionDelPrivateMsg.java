/*
 * Deletes one private message on the server by msgId. On result 0, it broadcasts the intent with
 * msgId, roomId and accountId, then removes the message from a PrivateMsgStore opened for the
 * current uin. A missing reply, a nonzero result or an exception ends in finish: 1004 for a
 * MissionException and 1001 otherwise. The fields set in the constructor are all that execute
 * reads.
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
import com.tencent.weibo.core.db.PrivateMsgStore;

/**
 * 删除私信
 * 
 */
public class MissionDelPrivateMsg extends Mission {

    private long msgId;
    private String roomId;
    private String accountId;
    private String action = null;

    public MissionDelPrivateMsg(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                // A missing msgId defaults to 0. The server request is still made with 0, but the
                // local delete below is skipped.
                msgId = intent.getLongExtra("msgId", 0);
                roomId = intent.getStringExtra("roomId");
                accountId = intent.getStringExtra("accountId");
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionDelPrivateMsg failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        try {
            // Only msgId goes to the server. roomId and accountId are used just for the broadcast
            // and the local delete.
            String res = JsonProtocolManager.buildMsgIdOnlyRequest(action, msgId);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionDelPrivateMsg " + "Success to get response: " + res);
            }

            if (res == null) {
                finish(1001);
                return;
            }

            JSONObject json = JSON.parseObject(res);
            if (json == null) {
                finish(1001);
                return;
            }
            int result = -1;
            if (json != null) {
                result = json.getIntValue("result");
                String msg = json.getString("msg");

                // A nonzero code puts result and msg on the intent and returns before both the
                // broadcast and the local delete.
                if (result != 0) {
                    intent.putExtra("result", result);
                    intent.putExtra("msg", msg);
                    finish(1001);
                    return;
                }
            }

            intent.putExtra("result", result);
            intent.putExtra("msgId", msgId);
            intent.putExtra("roomId", roomId);
            intent.putExtra("accountId", accountId);
            MissionUtil.broadcast(intent);
            // The store is created outside the inner try. If its constructor throws, the outer
            // catch calls finish(1001) after the success broadcast has already gone out.
            PrivateMsgStore dao = new PrivateMsgStore(context, appInterface.getUinString(), (byte) 0);
            try {
                // Only a positive id is removed, keyed by both msgId and roomId. For example,
                // msgId 0 from a missing extra leaves the store untouched.
                if (msgId > 0) {
                    dao.deleteMsg(msgId, roomId);
                }
            }finally {
                if (dao != null) {
                    dao.close();
                }
            }
            
        } catch (MissionException e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDelPrivateMsg failed with exception...", e);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDelPrivateMsg failed with exception...", e);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {

    }

}
