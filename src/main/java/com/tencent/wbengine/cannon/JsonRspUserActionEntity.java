/*
 * Response type for a user action with no payload to read. parseInfo is empty, so the info object
 * is ignored.
 */
package com.tencent.wbengine.cannon;

import com.alibaba.fastjson.JSONObject;
import com.tencent.wbengine.cannon.base.JsonRspBaseEntity;

public class JsonRspUserActionEntity extends JsonRspBaseEntity {
	
	public JsonRspUserActionEntity(String methodInvoke) {
		super(methodInvoke);
	}

	@Override
	public void parseInfo(JSONObject jsonObject, String key) {
		
	}
}
