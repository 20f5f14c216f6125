/*
 * Response type for a block-user call. parseInfo reads nothing from the info object, leaving only
 * the state held by the base class.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

import java.io.Serializable;

public class JsonRspSetBlackUserEntity extends JsonRspBaseEntity implements
        Serializable {

    public JsonRspSetBlackUserEntity(String methodInvoke) {
        super(methodInvoke);
    }

    @Override
    public void parseInfo(JSONObject jsonObject, String key) {
        // 不处理这个info

    }

}
