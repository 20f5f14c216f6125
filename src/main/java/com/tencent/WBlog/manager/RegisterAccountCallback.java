/*
 * Passes a RegisterAccountResponse to onAccountRegistered, with the success flag taken only from
 * the transport result; response.ret is not consulted here. The manager builds one for each
 * register-account result after removing that result's sequence from its pending map.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.RegisterAccountResponse;

class RegisterAccountCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	final RegisterAccountResponse response;
	
	RegisterAccountCallback(WeiboApiManager owner, ProtocolResult request,
			RegisterAccountResponse response) {
		this.owner = owner;
		this.request = request;
		this.response = response;
	}
	
	@Override
	public void invoke(InitCallback callback) {
		callback.onAccountRegistered((int)request.sequence,
				request.isSuccess(), response);
	}
}
