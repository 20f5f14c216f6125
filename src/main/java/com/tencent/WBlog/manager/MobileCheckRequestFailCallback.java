/*
 * Dispatched by the manager when the check-verify request itself was unsuccessful. It passes the
 * same sequence, false and errorCode to onBoolIntError as MobileCheckNoResponseCallback does, so
 * listeners receive identical arguments from both.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class MobileCheckRequestFailCallback implements CallbackAction<InitCallback> {
	final WeiboApiManager owner;
	final ProtocolResult request;
	
	MobileCheckRequestFailCallback(WeiboApiManager owner, ProtocolResult request) {
		this.owner = owner;
		this.request = request;
	}
	
	@Override
	public void invoke(InitCallback callback) {	
		callback.onBoolIntError((int)request.sequence, false, request.errorCode);
	}
}
