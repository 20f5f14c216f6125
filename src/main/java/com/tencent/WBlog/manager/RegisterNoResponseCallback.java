/*
 * Dispatched when a register reply succeeded at the transport level but its encrypted body could
 * not be decrypted or decoded. It reports false, the result's errorCode and a null response
 * through onRegisterResult.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class RegisterNoResponseCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	
	RegisterNoResponseCallback(WeiboApiManager owner, ProtocolResult request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void invoke(InitCallback callback) {
		callback.onRegisterResult((int)request.sequence, false,
				request.errorCode, null);
	}
}
