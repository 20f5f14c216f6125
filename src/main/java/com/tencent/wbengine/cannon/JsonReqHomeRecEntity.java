/*
 * Fills the given JSON object with the paging bounds, position, page flag, message type, page size
 * and request type, each as a decimal string, and returns the same object; a JSONException is
 * logged and the fields put so far stay.
 */
package com.tencent.wbengine.cannon;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonReqBaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recommended timeline request. reqType 0 is answered from the cache alone; uin names that cache
 * and is not sent.
 */
public class JsonReqHomeRecEntity extends JsonReqBaseEntity {
    public long firstMsgTimestamp;
    public long lastMsgId;
    public long lastMsgTimestamp;
    public long longitude;
    public long latitude;
    public byte pageFlag;
    public int msgType;
    public int pageSize;
    public int reqType;
    /**
     * buildRecReq does not write this field; it is only read from the object itself.
     */
    public String uin;

    public JSONObject buildRecReq(JSONObject param) {
        try {
            // Unlike the home request, this one sends no firstMsgId, only firstMsgTimestamp, and
            // adds longitude and latitude.
            param.put("firstMsgTimestamp", String.valueOf(firstMsgTimestamp));
            param.put("lastMsgId", String.valueOf(lastMsgId));
            param.put("lastMsgTimestamp", String.valueOf(lastMsgTimestamp));
            param.put("longitude", String.valueOf(longitude));
            param.put("latitude", String.valueOf(latitude));
            param.put("pageFlag", String.valueOf(pageFlag));
            param.put("msgType", String.valueOf(msgType));
            param.put("pageSize", String.valueOf(pageSize));
            param.put("reqType", String.valueOf(reqType));
        } catch (JSONException e) {
            DebugLog.logErrorWithThrowable("JsonReqHomeRecEntity", "", e);
        }
        return param;
    }
}
