/*
 * Carries a login protocol result and its GetA2Response so that, when invoked with a
 * BytesCallback, it reports the result's sequence number and the response's A2 bytes through
 * onBytesLoaded. LoginManager.onA2Result builds it only for sequences it requested.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.local.GetA2Response;

class A2Notifier
	implements CallbackAction<BytesCallback>
{
	final LoginManager owner;
	final ProtocolResult result;
	final GetA2Response response;

	A2Notifier(LoginManager loginManager, ProtocolResult result, GetA2Response response)
	{
		owner = loginManager;
		this.result = result;
		this.response = response;
	}

	@Override
	public void invoke(BytesCallback callback)
	{
		callback.onBytesLoaded(result.sequence.intValue(), response.A2);
	}
}
