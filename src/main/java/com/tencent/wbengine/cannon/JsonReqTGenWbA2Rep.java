/*
 * Puts the app id and sign type as decimal strings, and the three token strings as they are, into
 * the given JSON object and returns it; a JSONException is only logged.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a weibo A2 in exchange for a third-party access token.
 */
public class JsonReqTGenWbA2Rep extends JsonReqBaseEntity {
    public long iAppId;
    public byte cSignType;
    public String sAccessToken;
    public String sFreshenToken;
    public String sOpenId;

    public JSONObject buildJsonObj(JSONObject param) {
        try {
            param.put("iAppId", String.valueOf(iAppId));
            param.put("cSignType", String.valueOf(cSignType));
            // A null token leaves its key out of the object, since org.json's put removes the key
            // for a null value.
            param.put("sAccessToken", sAccessToken);
            param.put("sFreshenToken", sFreshenToken);
            param.put("sOpenId", sOpenId);
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqTGenWbA2Rep", "", e);
        }
        return param;
    }
}
