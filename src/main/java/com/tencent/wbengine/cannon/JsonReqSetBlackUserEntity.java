/*
 * Puts account and type into the given JSON object and returns it; type goes as its decimal
 * string, so 1 is sent as "1". A JSONException is only logged.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type 1 puts account on the blacklist; any other type takes it off.
 */
public class JsonReqSetBlackUserEntity extends JsonReqBaseEntity {
    public String account;
    public byte type;

    public JSONObject getSetBlackUserReq(JSONObject param) {
        try {
            param.put("account", account);
            param.put("type", String.valueOf(type));
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqSetBlackUserEntity", "", e);
        }
        return param;
    }
}
