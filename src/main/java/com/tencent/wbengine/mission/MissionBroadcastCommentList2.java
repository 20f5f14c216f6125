/*
 * Sends the request built from the intent's action and msgId, parses the JSON reply into a
 * JsonRspGetMsgDetail and reports back on the same intent. When the server result is 0, the
 * message list, referenced messages and referenced accounts are copied onto the intent and it is
 * broadcast through MissionUtil. On any failure, result is set to -1 or to the server's code, and
 * finish is called with 1001, or with 1004 for a MissionException. The constructor fills action
 * and msgId, which execute later reads.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspGetMsgDetail;
import com.tencent.wbengine.cannon.MessageDetail;

/**
 * Get the message detail of a message id from weibo's server
 */
public class MissionBroadcastCommentList2 extends Mission {

    private String action = null;
    private long msgId = 0;

    public MissionBroadcastCommentList2(Intent intent) {
        super(intent);
        if (intent != null) {
            try {
                action = intent.getAction();
                // A missing extra leaves msgId at 0, and execute still sends that 0 to the server.
                msgId = intent.getLongExtra("msgId", 0);
            } catch (Exception e) {
                // After a failure here, action stays null and msgId stays 0, but execute still
                // runs with those values.
                DebugLog.logErrorWithThrowable(tag, "MissionBroadcastCommentList failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        try {
            String res = JsonProtocolManager.buildMsgIdQueryRequest(action, msgId);
            // A null reply means nothing came back. Putting result -1 on the intent first means
            // whoever reads it after finish(1001) sees a failure.
            if (res == null) {
                intent.putExtra("result", -1);
                finish(1001);
                return;
            }

            JsonRspGetMsgDetail rspMsgDetail = null;
            if (res != null) {
                rspMsgDetail = JSON.parseObject(res, JsonRspGetMsgDetail.class);
            }
            if (rspMsgDetail == null) {
                intent.putExtra("result", -1);
                finish(1001);
            } else {
                handleResultCode(rspMsgDetail.result);
                // The result, msgId and msg extras are set before the success check, so a nonzero
                // server code also reaches finish(1001) with the server's result and msg.
                intent.putExtra("result", rspMsgDetail.result);
                intent.putExtra("msgId", msgId);
                intent.putExtra("msg", rspMsgDetail.msg);
                if (rspMsgDetail.result != 0) {
                    finish(1001);
                } else {
                    MessageDetail msgDetail = rspMsgDetail.info;
                    // With a null info block, the intent is still broadcast with result 0 but has
                    // no list extras, so receivers must allow for missing lists.
                    if (msgDetail != null) {
                        intent.putExtra("msgList", msgDetail.msgList);
                        intent.putExtra("refMsgList", msgDetail.refMsgList);
                        intent.putExtra("refAccountList", msgDetail.refAccountList);
                    }
                    MissionUtil.broadcast(intent);
                }
            }
        } catch (MissionException e) {
            DebugLog.logErrorWithThrowable(tag, "MissionBroadcastCommentList failed with exception...", e);
            intent.putExtra("result", -1);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionBroadcastCommentList failed with exception...", e);
            intent.putExtra("result", -1);
            finish(1001);
        }
    }

    /**
     * Left empty because execute parses the reply and reports the outcome itself.
     */
    @Override
    public void handleResponse() {
    }

}
