/*
 * Parses the info object of an account-creation reply into three public fields through parseInfo,
 * given the whole reply and the key that holds info. A missing info object leaves the fields at
 * their defaults. A failure while parsing is logged, and any field set before the failure keeps
 * its new value.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

import java.io.Serializable;

/**
 * Reply of account creation: the new account id, its nickname and whether a government
 * certificate is still needed.
 */
public class JsonRspCreateAccEntity extends JsonRspBaseEntity implements
        Serializable {
    public String account;
    public String nickName;
    public int needGovCert;

    public JsonRspCreateAccEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        JSONObject info = jsonObject.getJSONObject(key);
        if (info != null) {
            try {
                account = info.getString("account");
                nickName = info.getString("nickName");
                // fastjson's getIntValue gives 0 when the key is absent, so a reply without
                // needGovCert reads as 0.
                needGovCert = info.getIntValue("needGovCert");
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(
                        "JsonRspCreateAccEntity", "parse info with error!!!", e);
            }
        }
    }
}
