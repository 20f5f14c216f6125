/*
 * Fetches a verification code picture for an account. handleAsync records the request, registers
 * the VerificationCodeListener as the storage callback and asks storage to refresh the picture.
 * The listener later builds the reply from pendingRequest.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.LocalVerificationCodeRequest;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.LoginCallback;
import com.tencent.weibo.remote.FromAppRequest;

public class VerificationCodeHandler extends BaseHandler {
	
	/**
	 * Only one request is kept. A second call before the picture arrives replaces it, and the
	 * listener then answers the newer one.
	 */
	FromAppRequest pendingRequest;
	
	private LoginCallback listener = new VerificationCodeListener(this);

	public VerificationCodeHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 10005;
	}

	@Override
	public void handleAsync(FromAppRequest request, CannonListener owner) {
		pendingRequest = request;
		getService().storage.setCallback(listener);
		LocalVerificationCodeRequest req = (LocalVerificationCodeRequest) JceUtils.decodeStruct(request.payload, LocalVerificationCodeRequest.class);
		getService().storage.refreshPicture(req.account);
	}

}
