/*
 * Dispatched when the mobile-verify request is unsuccessful. Unlike the check-verify failure
 * callbacks, it reports through onBoolIntResult, passing the sequence, false and the result's
 * errorCode.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class MobileVerifyFailCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	
	MobileVerifyFailCallback(WeiboApiManager owner, ProtocolResult request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void invoke(InitCallback callback) {
		callback.onBoolIntResult((int)request.sequence, false, request.errorCode);
	}
}
