/*
 * Response to a profile update. It keeps the raw info sub-object as-is in the inherited info field
 * instead of binding it to a type.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

public class JsonRspUpdateUserInfoEntity extends JsonRspBaseEntity {

    public JsonRspUpdateUserInfoEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        info = jsonObject.getJSONObject(key);
    }
}
