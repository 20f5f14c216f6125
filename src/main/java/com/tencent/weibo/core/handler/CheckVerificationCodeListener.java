/*
 * Turns the login storage's basic-info callback into a 10006 reply for its handler's pending
 * request and routes it through the handler's onResponse.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.LocalCheckVerificationCodeResponse;
import com.tencent.weibo.core.login.LoginCallbackAdapter;
import com.tencent.weibo.remote.ToAppResponse;

class CheckVerificationCodeListener extends LoginCallbackAdapter {
	CheckVerificationCodeListener(CheckVerificationCodeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onBasicInfo(boolean success, int resultCode, String account) {
		ToAppResponse response = new ToAppResponse();
		response.id = handler.request.type;
		response.status = 10006;
		LocalCheckVerificationCodeResponse r = new LocalCheckVerificationCodeResponse();
		r.account = account;
		response.body = JceUtils.encodeStruct(r);
		// Success gives resultCode 0 and flags 0. A failure with code 5 gives resultCode -1 and
		// flags 5.
		response.resultCode = success ? 0 : -1;
		response.flags = success ? 0 : resultCode;
		handler.onResponse(handler.request, response);
	}
	
	final CheckVerificationCodeHandler handler;
}
