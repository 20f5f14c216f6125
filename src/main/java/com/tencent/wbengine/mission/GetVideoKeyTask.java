package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;

/**
 * Asks for a key to upload a video under and hands it to the post manager, which matches it to
 * the waiting post by mission sequence. A failed request is marked on the intent and hands on a
 * null key.
 */
public class GetVideoKeyTask extends Mission {
    private String action = null;

    public GetVideoKeyTask(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
        }
    }

    @Override
    public void execute() {
        String videoKey = null;
        try {
            String res = JsonProtocolManager.buildEmptyRequest(action);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "GetVideoKeyTask Success to get response: " + res);
            }
            JSONObject json = res == null ? null : JSON.parseObject(res);
            if (json == null) {
                MissionUtil.markException(intent, 1001);
            } else {
                int result = json.getIntValue("result");
                handleResultCode(result);
                JSONObject info = json.getJSONObject("info");
                if (result == 0 && info != null) {
                    videoKey = info.getString("videoKey");
                } else {
                    intent.putExtra("result", result);
                    intent.putExtra("msg", json.getString("msg"));
                    MissionUtil.markException(intent, 1001);
                }
            }
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "GetVideoKeyTask failed with exception...", e);
            MissionUtil.markException(intent, 1001);
        }
        appInterface.getPostMsgManager().onVideoUploadFinished(videoKey, intent);
    }

    @Override
    public void handleResponse() {
    }
}
