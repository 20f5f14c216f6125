/*
 * Writes the app id, client type, current A2 and uin into the given JSON object and returns it.
 * The numbers go as decimal strings and sWbA2 as it is. A JSONException is logged and the object
 * is returned anyway.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a fresh weibo A2 for uin, given the current one.
 */
public class JsonReqRefreshenWBA2 extends JsonReqBaseEntity {
    public long iAppId;
    public int dwClientType;
    public String sWbA2;
    public long uin;

    public JSONObject buildJsonObj(JSONObject param) {
        try {
            param.put("iAppId", String.valueOf(iAppId));
            param.put("dwClientType", String.valueOf(dwClientType));
            param.put("sWbA2", sWbA2);
            param.put("uin", String.valueOf(uin));
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqRefreshenWBA2", "", e);
        }
        return param;
    }
}
