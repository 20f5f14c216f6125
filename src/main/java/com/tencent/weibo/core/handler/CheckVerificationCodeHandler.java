/*
 * Handles local command 10006 by passing the user's verification-code input to the login storage;
 * CheckVerificationCodeListener reports the outcome later.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.LocalCheckVerificationCodeRequest;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.LoginCallback;
import com.tencent.weibo.remote.FromAppRequest;

/**
 * 输入验证码请求的接口
 */
public class CheckVerificationCodeHandler extends BaseHandler {

	public CheckVerificationCodeHandler(WeiboService service) {
		super(service);
	}
	
	@Override
	public int getCmdId() {
		return 10006;
	}

	@Override
	public void handleAsync(FromAppRequest request, CannonListener listener) {
		// The request is stored before the check starts, because the listener reads
		// handler.request when the callback fires.
		this.request = request;
		// The callback is registered before checkPicture is called, so the result reaches this
		// handler's listener.
		getService().storage.setCallback(this.listener);
		
		LocalCheckVerificationCodeRequest r = (LocalCheckVerificationCodeRequest)
				JceUtils.decodeStruct(
						request.payload, 
						LocalCheckVerificationCodeRequest.class);
		getService().storage.checkPicture(r.account, r.userInput);
	}

	private LoginCallback listener = new CheckVerificationCodeListener(this);
	FromAppRequest request;
}
