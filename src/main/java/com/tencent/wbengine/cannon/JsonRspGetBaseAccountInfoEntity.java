/*
 * Maps the whole value under the given key onto a SimpleAccount in parseInfo. A failed conversion
 * is logged and leaves simpleAccount as it was, which is null unless it was set earlier.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

import java.io.Serializable;

/**
 * Reply of the base account info: info is the account itself.
 */
public class JsonRspGetBaseAccountInfoEntity extends JsonRspBaseEntity implements
        Serializable {
    public SimpleAccount simpleAccount;

    public JsonRspGetBaseAccountInfoEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        try {
            // An absent key gives null here rather than an exception.
            simpleAccount = jsonObject.getObject(key, SimpleAccount.class);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(
                    "JsonRspGetBaseAccountInfoEntity", "parse info with error!!!", e);
        }
    }
}
