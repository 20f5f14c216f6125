/*
 * Dispatched by the manager when a check-verify reply arrived but could not be decrypted or
 * decoded, or when no public key is set afterwards. It reports false with the result's errorCode
 * through onBoolIntError.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class MobileCheckNoResponseCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	
	MobileCheckNoResponseCallback(WeiboApiManager owner, ProtocolResult request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void invoke(InitCallback callback) {	
		callback.onBoolIntError((int)request.sequence, false, request.errorCode);
	}
}
