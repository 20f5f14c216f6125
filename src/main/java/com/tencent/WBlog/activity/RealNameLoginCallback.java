/*
 * Callback for the real-name screen built on MsgCallbackAdapter. Its onProtocolStringResult
 * override has an empty body, so that result causes no action.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.protocol.ProtocolResult;

class RealNameLoginCallback extends MsgCallbackAdapter
{
	final RealNameRegisterActivity activity;

	RealNameLoginCallback(RealNameRegisterActivity realNameRegisterActivity)
	{
		this.activity = realNameRegisterActivity;
	}

	@Override
	public void onProtocolStringResult(int paramInt, String paramString, ProtocolResult protocolResult)
	{
	}
}
