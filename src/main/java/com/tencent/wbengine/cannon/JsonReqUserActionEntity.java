/*
 * Puts type as a decimal string and accountId as it is into the given JSON object and returns that
 * object; a JSONException is only logged, so a partly filled object may come back.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow request: type 1 follows accountId, type 2 stops following.
 */
public class JsonReqUserActionEntity extends JsonReqBaseEntity {
    public int type;
    public String accountId;

    public JSONObject buildJsonReq(JSONObject param) {
        try {
            param.put("type", String.valueOf(type));
            param.put("accountId", accountId);
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqUserActionEntity", "", e);
        }
        return param;
    }
}
