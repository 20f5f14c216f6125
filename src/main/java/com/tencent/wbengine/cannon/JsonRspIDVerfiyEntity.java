/*
 * Response type for an ID check. parseInfo reads nothing from the info object, so only what
 * JsonRspBaseEntity itself records is available.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

import java.io.Serializable;

public class JsonRspIDVerfiyEntity extends JsonRspBaseEntity implements Serializable{

    public JsonRspIDVerfiyEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
    }
}
