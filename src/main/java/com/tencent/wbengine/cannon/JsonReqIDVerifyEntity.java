/*
 * Puts name and idno into the given JSON object as they are and returns that same object; a
 * JSONException is only logged.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Identity check: the real name and the identity card number.
 */
public class JsonReqIDVerifyEntity extends JsonReqBaseEntity {
    public String name;
    public String idno;

    public JSONObject buildJsonObj(JSONObject param) {
        try {
            // org.json's put removes the key for a null value, so an unset field is left out, not
            // sent as null.
            param.put("name", name);
            param.put("idno", idno);
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqIDVerifyEntity", "", e);
        }
        return param;
    }
}
