/*
 * Delivers a POI list reply with success fixed to true. The manager builds it only after the
 * transport succeeded, ret was zero and the coordinates were not both zero, and only after storing
 * those coordinates.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetPOIListResponse;

class PoiListCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	final GetPOIListResponse response;
	
	PoiListCallback(WeiboApiManager owner, ProtocolResult request, GetPOIListResponse response) {
		this.owner = owner;
		this.request = request;
		this.response = response;
	}
	
	@Override
	public void invoke(InitCallback callback) {
		callback.onPoiList((int)request.sequence, true, response);
	}
}
