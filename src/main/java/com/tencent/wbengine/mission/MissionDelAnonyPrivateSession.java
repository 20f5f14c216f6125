/*
 * Sends the intent's session id list to the server and parses the JSON reply. On result 0, it
 * broadcasts the intent with the ids and then deletes each session from a MsgCacheDatabase opened
 * for the current uin. The broadcast goes out before the local cache is changed, so receivers may
 * act while the rows still exist. A missing reply or a nonzero result ends in finish(1001), a
 * MissionException in finish(1004), and any other exception in finish(1001).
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

import java.util.ArrayList;

/**
 * 删除匿名私信会话
 * 
 */
public class MissionDelAnonyPrivateSession extends Mission {

    private ArrayList<String> sessionIds = null;
    private String action = null;

    public MissionDelAnonyPrivateSession(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                // A missing extra gives null here, and the request is still sent with that null
                // list.
                sessionIds = intent.getStringArrayListExtra("sessionIds");
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyPrivateSession failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        try {
            String res = JsonProtocolManager.buildSessionIdsRequest(action, sessionIds);
            // Logs the raw reply only in debug mode and has no effect on the outcome.
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionDelAnonyPrivateSession " + "Success to get response: " + res);
            }

            if (res == null) {
                finish(1001);
                return;
            }

            // Malformed text throws from the parser and ends in the generic catch with
            // finish(1001).
            JSONObject json = JSON.parseObject(res);
            if (json == null) {
                finish(1001);
                return;
            }
            // A nonzero server result goes back through finish(1001), with result and msg on the
            // intent.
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

            // This line is reached only when the server result is 0, so result holds 0.
            intent.putExtra("result", result);
            intent.putExtra("sessionIds", sessionIds);
            MissionUtil.broadcast(intent);

            // For a null or empty list, the server call and broadcast have already happened, but
            // no database is opened.
            if (sessionIds == null || sessionIds.size() <= 0) {
                return;
            }

            MsgCacheDatabase cacheDao = null;

            try {
                cacheDao = new MsgCacheDatabase(context, appInterface.getUinString(), (byte) 1);
                // Each id is deleted on its own, so if one delete throws, the ids before it are
                // already gone and the ids after it are kept.
                for (String id: sessionIds) {
                    cacheDao.deleteSessionById(id);
                }
            } finally {
                if (cacheDao != null) {
                    cacheDao.close();
                }
            }
            
        } catch (MissionException e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyPrivateSession failed with exception...", e);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyPrivateSession failed with exception...", e);
            finish(1001);
        }
    }

    /**
     * Left empty because execute does all the response handling.
     */
    @Override
    public void handleResponse() {

    }


}
