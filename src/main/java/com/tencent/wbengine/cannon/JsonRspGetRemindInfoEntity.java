/*
 * Reads six reminder counters out of a nested JSON object into int fields, on top of the response
 * handling in JsonRspBaseEntity. parseInfo fills the counters from the sub-object named by key.
 * toString joins the counters with msg and result for logging.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

import java.io.Serializable;

public class JsonRspGetRemindInfoEntity extends JsonRspBaseEntity implements
        Serializable {

    public int isAnonymousRemind; // 匿名提醒是否开通
    public int homeRemindNum;
    public int fansRemindNum;
    public int atMeMsgNum;
    public int privateSessionNum;
    public int anonymousSessionNum;

    public JsonRspGetRemindInfoEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        // getJSONObject yields null when key is absent, and then every counter keeps whatever
        // value it already had.
        JSONObject info = jsonObject.getJSONObject(key);
        if (info != null) {
            try {
                // getIntValue returns 0 for a missing field, so a partial object leaves the absent
                // counters at 0 instead of throwing.
                isAnonymousRemind = info.getIntValue("isAnonymousRemind");
                homeRemindNum = info.getIntValue("homeRemindNum");
                fansRemindNum = info.getIntValue("fansRemindNum");
                atMeMsgNum = info.getIntValue("atMeMsgNum");
                privateSessionNum = info.getIntValue("privateSessionNum");
                anonymousSessionNum = info.getIntValue("anonymousSessionNum");
            } catch (Exception e) {
                // A value that cannot convert to int lands here, and -7777 in result marks the
                // parse failure. Counters read before the bad field keep their new values.
                result = -7777;
                DebugLog.logErrorWithThrowable(
                        "JsonRspGetRemindInfoEntity", "parseInfo() error !", e);
            }
        }

    }

    @Override
    public String toString() {
        return "msg = " + msg
                + " result = " + result
                + " fans = " + fansRemindNum
                + " homeRemind = " + homeRemindNum
                + " atMeMsgNum = " + atMeMsgNum
                + " privateSessionNum = " + privateSessionNum
                + " anonumousSessionNum = " + anonymousSessionNum;
    }
}
