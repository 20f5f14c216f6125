/*
 * Converts a login result into a 10007 reply that carries the ticket taken from the signature
 * info, then routes it through the handler's onResponse.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.GetA2Response;
import com.tencent.weibo.core.login.LoginCallbackAdapter;
import com.tencent.weibo.core.login.TicketUtil;
import com.tencent.weibo.remote.ToAppResponse;

import oicq.wlogin_sdk.request.WUserSigInfo;

class GetA2Listener extends LoginCallbackAdapter {
	GetA2Listener(GetA2Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onLoginResult(boolean success, int resultCode, String account,
			boolean preloginSuccess, AccountInfo info, byte[] picture, WUserSigInfo sig,
			String stSk) {
		ToAppResponse response = new ToAppResponse();
		response.id = handler.request.type;
		response.status = 10007;
		GetA2Response r = new GetA2Response();
		// With a null sig, A2 keeps its default value.
		if (sig != null)
			r.A2 = TicketUtil.getSt(sig);
		response.body = JceUtils.encodeStruct(r);
		// Success gives resultCode 0 with flags -1. A failure gives resultCode -1 with the login
		// code in flags.
		response.resultCode = success ? 0 : -1;
		response.flags = success ? -1 : resultCode;
		handler.onResponse(handler.request, response);
	}

	final GetA2Handler handler;
}
