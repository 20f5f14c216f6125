/*
 * Puts guestAccount and the paging values into the given JSON object, the numbers as decimal
 * strings, and returns that same object; a JSONException is logged and the object is returned as
 * filled so far.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a user's photos, paged back from lastMsgId.
 */
public class JsonReqUserPhoto extends JsonReqBaseEntity {
    public String guestAccount;
    public long lastMsgId;
    public int lastMsgTimestamp;
    public int pageFlag;
    public int pageSize;

    public JSONObject buildJsonReq(JSONObject param) {
        try {
            param.put("guestAccount", guestAccount);
            param.put("lastMsgId", String.valueOf(lastMsgId));
            param.put("lastMsgTimestamp", String.valueOf(lastMsgTimestamp));
            param.put("pageFlag", String.valueOf(pageFlag));
            param.put("pageSize", String.valueOf(pageSize));
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqUserPhoto", "", e);
        }
        return param;
    }
}
