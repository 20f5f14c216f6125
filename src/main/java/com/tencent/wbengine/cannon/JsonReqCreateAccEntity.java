/*
 * Puts nick into the given JSON object and returns that same object; a JSONException is only
 * logged, so the caller still gets the object back.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonReqCreateAccEntity extends JsonReqBaseEntity {
    public String nick;

    public JSONObject getCreateAccJsonObj(JSONObject param) {
        try {
            param.put("nick", nick);
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqCreateAccEntity", "", e);
        }
        return param;
    }
}
