/*
 * Sends a request carrying only the intent's action and reads result, msg and info.time from the
 * JSON reply. On result 0, it broadcasts the intent and, when the time is not negative, stores it
 * in UserConfig. A null reply, a nonzero result or an exception ends in finish: 1004 for a
 * MissionException and 1001 otherwise.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.cache.userconfig.UserConfig;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;

/**
 * 获取匿名私信剩余时间
 * 
 */
public class MissionGetAnonymousSendTime extends Mission {

    private String action = null;

    public MissionGetAnonymousSendTime(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
        }
    }

    @Override
    public void execute() {
        // A value of -1 means no usable time was received, and it blocks the UserConfig update
        // below.
        int time = -1;
        try {
            String res = JsonProtocolManager.buildBaseRequest(action);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionGetAnonymousSendTime " + "Success to get response: " + res);
            }

            if (res == null) {
                finish(1001);
                return;
            }

            JSONObject json = JSON.parseObject(res);
            int result = -1;
            if (json != null) {
                result = json.getIntValue("result");
                String msg = json.getString("msg");
                JSONObject info = json.getJSONObject("info");
                // A reply without an info object gives -1 here.
                time = info != null ? info.getIntValue("time") : -1;
                // Set before the result check, so the finish(1001) path also carries the time.
                intent.putExtra("time", time);
                if (result != 0) {
                    intent.putExtra("result", result);
                    intent.putExtra("msg", msg);
                    finish(1001);
                    return;
                }
            }

            // If the parser returned null, result is still -1, and the intent is broadcast with no
            // time extra and nothing is stored.
            intent.putExtra("result", result);
            MissionUtil.broadcast(intent);
            // For example, a time of 0 is stored, while -1 from a missing info object is not.
            if (time >= 0) {
                UserConfig userConfig = new UserConfig();
                userConfig.setAnonoyTimeLeft(time);
            }
        } catch (MissionException e) {
            DebugLog.logErrorWithThrowable(tag, "MissionGetAnonymousSendTime failed with exception...", e);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionGetAnonymousSendTime failed with exception...", e);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {

    }
}
