/*
 * Sends a place-list request built from the JsonReqGetPoiList in the intent's "key_data" extra. On
 * result 0 it replaces that extra with the reply's info object and broadcasts the intent along
 * with result and msg. An empty reply sets result -1 without msg and calls finish(1001). A nonzero
 * result also calls finish(1001) and leaves the old request under "key_data". Any exception is
 * logged and likewise ends in finish(1001).
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqGetPoiList;

/**
 * Asks for the places around the location fix held in "key_data" and broadcasts the reply's info
 * under the same key, with result and msg.
 */
public class MissionConfigTask extends Mission {
    private String action = null;
    private JsonReqGetPoiList request;

    public MissionConfigTask(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            // A missing extra gives a null request. An extra of another Serializable type makes
            // this cast throw ClassCastException.
            request = (JsonReqGetPoiList) intent.getSerializableExtra("key_data");
        }
    }

    @Override
    public void execute() {
        try {
            String res = JsonProtocolManager.buildPoiListRequest(action, request);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionConfigTask Success to get response: " + res);
            }
            JSONObject json = res == null ? null : JSON.parseObject(res);
            if (json == null) {
                intent.putExtra("result", -1);
                finish(1001);
                return;
            }
            int result = json.getIntValue("result");
            // handleResultCode runs before the result check, so it also sees failing codes.
            handleResultCode(result);
            intent.putExtra("result", result);
            intent.putExtra("msg", json.getString("msg"));
            if (result != 0) {
                finish(1001);
                return;
            }
            intent.putExtra("key_data", json.getJSONObject("info"));
            MissionUtil.broadcast(intent);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionConfigTask failed with exception...", e);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {
    }
}
