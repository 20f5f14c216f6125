/*
 * Turns the storage's picture callback into a response for the handler's pending request and
 * passes it to the handler's onResponse.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.LocalVerificationCodeResponse;
import com.tencent.weibo.core.login.LoginCallbackAdapter;
import com.tencent.weibo.remote.ToAppResponse;

class VerificationCodeListener extends LoginCallbackAdapter {
	final VerificationCodeHandler owner;

	VerificationCodeListener(VerificationCodeHandler handler) {
		owner = handler;
	}

	@Override
	public void onPictureData(boolean success, int errCode, String accound,
			byte[] bytes) {
		ToAppResponse response = new ToAppResponse();
		// The reply is matched by the pending request's type, and status repeats the command
		// number 10005. On failure resultCode is -1 and flags carries errCode; on success both are
		// 0.
		response.id = owner.pendingRequest.type;
		response.status = 10005;
		LocalVerificationCodeResponse body = new LocalVerificationCodeResponse();
		body.account = accound;
		body.verficationCodeImg = bytes;
		response.body = JceUtils.encodeStruct(body);
		response.resultCode = success ? 0 : -1;
		response.flags = success ? 0 : errCode;
		owner.onResponse(owner.pendingRequest, response);
	}
}
