package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonRspGetRemindInfoEntity;

/**
 * Fetches the reminder counters and hands them to the message manager. A missing reply gives an
 * entity that is not responseOK, which the manager reports as having no data.
 */
public class GetRemindInfoTask extends Mission {
    private String action = null;

    public GetRemindInfoTask(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
        }
    }

    @Override
    public void execute() {
        try {
            String res = JsonProtocolManager.buildPlainRequest(action);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "GetRemindInfoTask Success to get response: " + res);
            }
            JsonRspGetRemindInfoEntity entity = new JsonRspGetRemindInfoEntity(res);
            if (entity.responseOK) {
                handleResultCode(entity.result);
            }
            intent.putExtra("key_data", entity);
            appInterface.getMessageManager().onRemindInfo(entity, intent);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "GetRemindInfoTask failed with exception...", e);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {
    }
}
