package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * guestAccount names the account asked for; a null one is left out, so login asks for the account
 * of the cookie's user.
 */
public class JsonReqLoginWeiboEntity extends JsonReqBaseEntity {
    public String guestAccount;

    public JSONObject getLoginWeiboReq(JSONObject param) {
        return getBaseAccountInfo(param);
    }

    public JSONObject getBaseAccountInfo(JSONObject param) {
        try {
            param.put("guestAccount", guestAccount);
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqLoginWeiboEntity", "", e);
        }
        return param;
    }
}
