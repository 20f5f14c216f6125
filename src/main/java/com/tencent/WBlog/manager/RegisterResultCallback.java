/*
 * Delivers a decrypted register reply. Success means response.ret equals zero, and ret is also the
 * code, so ret 0 yields (true, 0, response). A non-zero ret yields false with that code and still
 * carries the response object.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.HMTRegisterResponse;

class RegisterResultCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	final HMTRegisterResponse response;
	
	RegisterResultCallback(WeiboApiManager owner, ProtocolResult request,
			HMTRegisterResponse response) {
		this.owner = owner;
		this.request = request;
		this.response = response;
	}

	@Override
	public void invoke(InitCallback callback) {
		callback.onRegisterResult((int)request.sequence,
				(response.ret == 0),
				response.ret, response);						
	}
}
