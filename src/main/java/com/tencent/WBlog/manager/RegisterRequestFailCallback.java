/*
 * Dispatched when the register request itself was unsuccessful. It gives onRegisterResult the same
 * false, errorCode and null response as RegisterNoResponseCallback, so only the path that built it
 * differs.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class RegisterRequestFailCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	
	RegisterRequestFailCallback(WeiboApiManager owner, ProtocolResult request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void invoke(InitCallback callback) {
		callback.onRegisterResult((int)request.sequence, false, request.errorCode, null);
	}
}
