/*
 * Decodes the info object of a login response into an account record and two byte flags,
 * autoRegister and needGovCert.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

import java.io.Serializable;

public class JsonRspLoginWeiboEntity extends JsonRspBaseEntity implements
        Serializable {
    public SimpleAccount accountInfo;
    // No initializers: they would run after the base constructor has parsed the body and reset the
    // flags parseInfo set.
    public byte autoRegister;
    public byte needGovCert;

    public JsonRspLoginWeiboEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        JSONObject info = jsonObject.getJSONObject(key);
        if (info != null) {
            try {
                // accountInfo binds to the SimpleAccount in this package, not the
                // com.tencent.weibo.cannon one that the list responses use.
                accountInfo = info.getObject(
                        "accountInfo", SimpleAccount.class);
                autoRegister = info.getByteValue("autoRegister");
                needGovCert = info.getByteValue("needGovCert");
            } catch (Exception e) {
                // A failure here only logs. Unlike the remind-info response, result is not
                // changed, and fields assigned before the error keep their values.
                DebugLog.logErrorWithThrowable(
                        "JsonRspLoginWeiboEntity", "parse info with error!!!",
                        e);
            }
        }
    }
}
