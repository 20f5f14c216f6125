/*
 * Handles local command 10007 by starting a storage login for the given account with an empty
 * second argument and mode 2; GetA2Listener reports the result.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.local.GetA2Request;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.login.LoginCallback;
import com.tencent.weibo.remote.FromAppRequest;

/**
 * 获取a2票据的接口
 */
public class GetA2Handler extends BaseHandler {

	public GetA2Handler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 10007;
	}

	@Override
	public void handleAsync(FromAppRequest request, CannonListener listener) {
		// The request and callback are set before login, so the listener can find handler.request
		// when the result arrives.
		this.request = request;
		getService().storage.setCallback(this.listener);

		GetA2Request r = (GetA2Request) JceUtils.decodeStruct(request.payload,
				GetA2Request.class);
		getService().storage.login(r.account, "", 2);
	}

	private LoginCallback listener = new GetA2Listener(this);
	FromAppRequest request;
}
