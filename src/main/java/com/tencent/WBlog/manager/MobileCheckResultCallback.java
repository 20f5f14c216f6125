/*
 * Carries a decoded check-verify reply to an InitCallback. Success means ret equals zero, and ret
 * is also passed as the code, so ret 0 gives (true, 0) and ret 5 gives (false, 5). The call goes
 * through onBoolIntError even on success.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyResponse;

class MobileCheckResultCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	final HMTMobileCheckVerifyResponse response;
	
	MobileCheckResultCallback(WeiboApiManager owner, ProtocolResult request, HMTMobileCheckVerifyResponse response) {
		this.owner = owner;
		this.request = request;
		this.response = response;
	}
	
	@Override
	public void invoke(InitCallback callback) {
		callback.onBoolIntError((int)request.sequence, (response.ret==0), response.ret);
	}
}
