package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;
import com.tencent.weibo.boss.BossManager;
import com.tencent.weibo.cannon.BossCommon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries the boss logs waiting in BossManager's file as "stats"; with none waiting the key is
 * left out.
 */
public class JsonReqReportBoss extends JsonReqBaseEntity {

    public JSONObject buildJsonObj(JSONObject param) {
        ArrayList<BossCommon> stats = BossManager.getInstance().getCommonLogs();
        try {
            if (stats != null && stats.size() > 0) {
                param.put("stats", new JSONArray(JSON.toJSONString(stats)));
            }
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqReportBoss", "", e);
        }
        return param;
    }
}
