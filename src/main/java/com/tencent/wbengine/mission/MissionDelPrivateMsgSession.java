/*
 * Deletes private message conversations on the server, one per account id in the intent. On result
 * 0, it broadcasts the intent with the account ids, then opens a PrivateMsgDb for the current uin
 * and deletes the room for each id. Failure paths call finish with 1001, or with 1004 for a
 * MissionException, and the nonzero-result path also puts the server's result and msg on the
 * intent.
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
import com.tencent.weibo.core.db.PrivateMsgDb;

import java.util.ArrayList;

/**
 * 删除私信会话
 * 
 */
public class MissionDelPrivateMsgSession extends Mission {

    private ArrayList<String> accountIds = null;
    private String action = null;

    public MissionDelPrivateMsgSession(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                // A missing extra gives null. The request and, on success, the broadcast still go
                // out with that null.
                accountIds = intent.getStringArrayListExtra("accountIds");
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionDelPrivateMsgSession failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        try {
            String res = JsonProtocolManager.buildAccountIdsRequest(action, accountIds);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionDelPrivateMsgSession " + "Success to get response: " + res);
            }

            if (res == null) {
                finish(1001);
                return;
            }

            // Malformed text throws from the parser, and the generic catch turns that into
            // finish(1001).
            JSONObject json = JSON.parseObject(res);
            if (json == null) {
                finish(1001);
                return;
            }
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
            intent.putExtra("accountIds", accountIds);
            MissionUtil.broadcast(intent);
            // The variable starts as null so the finally block can tell whether the constructor
            // succeeded before closing it.
            PrivateMsgDb dao = null;
            try {
                dao = new PrivateMsgDb(context, appInterface.getUinString());
                // A null list still opens and closes the database with no deletes. An empty list
                // runs the loop zero times.
                if (accountIds != null) {
                    for (int i = 0; i < accountIds.size(); i++) {
                        // If one deleteRoom throws, rooms earlier in the list stay deleted and
                        // later ones are kept. The database is still closed, and the outer catch
                        // calls finish(1001) after the success broadcast.
                        dao.deleteRoom(accountIds.get(i));
                    }
                }

            } finally {
                if (dao != null) {
                    dao.close();
                }
            }
        } catch (MissionException e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDelPrivateMsgSession failed with exception...", e);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDelPrivateMsgSession failed with exception...", e);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {

    }

}
