/*
 * Deletes a message on the server by msgId. Unless the server returns a nonzero result, it
 * broadcasts the intent with the result and msgId. When the result is 0, it also clears cached
 * rows for that message and for messages whose root is that message. A null reply, a nonzero
 * result or an exception ends in finish with result -1 or the server's code: 1004 for a
 * MissionException, 1001 otherwise.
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
import com.tencent.weibo.core.db.MsgCacheDatabase;

public class MissionDeleteMessage extends Mission {

    private String action = null;
    private long msgId = 0;

    public MissionDeleteMessage(Intent intent) {
        super(intent);
        // The try wraps the null check too, so any failure reading extras is only logged, leaving
        // action null and msgId 0.
        try {
            if (intent != null) {
                action = intent.getAction();
                msgId = intent.getLongExtra("msgId", 0);
            }
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDeleteMessage failed to get parameters from intent: " + intent, e);
        }
    }

    @Override
    public void execute() {
        try {
            String res = JsonProtocolManager.buildMsgIdRequest(action, msgId);

            if (res == null) {
                intent.putExtra("result", -1);
                finish(1001);
                return;
            }

            // If the parser returns null, result stays -1. The intent is then broadcast with
            // result -1, and the cache step below is skipped.
            JSONObject json = JSON.parseObject(res);
            int result = -1;
            if (json != null) {
                result = json.getIntValue("result");
                String msg = json.getString("msg");

                if (result != 0) {
                    intent.putExtra("result", result);
                    intent.putExtra("msg", msg);
                    finish(1001);
                    return;
                }
            }

            intent.putExtra("result", result);
            intent.putExtra("msgId", msgId);
            MissionUtil.broadcast(intent);

            if (result == 0) { // 成功删除后需要同步清除缓存消息
                MsgCacheDatabase cacheDao = null;

                try {
                    // The cache is opened on the base context for the current uin, with the flag
                    // and id arguments given here.
                    cacheDao = new MsgCacheDatabase(appInterface.getBaseContext(), appInterface.getUinString(), (byte) 0, -1L);
                    cacheDao.deleteByMsgId(msgId);
                    // Removing by root id as well clears cached entries that hang off the deleted
                    // message, not just the message itself.
                    cacheDao.deleteByRootId(msgId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cacheDao != null) {
                        cacheDao.close();
                    }
                }
            }
        } catch (MissionException e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDeleteMessage failed with exception...", e);
            intent.putExtra("result", -1);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDeleteMessage failed with exception...", e);
            intent.putExtra("result", -1);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {

    }

}
