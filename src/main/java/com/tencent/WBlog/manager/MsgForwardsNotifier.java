/*
 * Delivers a forwards-list result to MsgCallback.onMsgForwards, along with the code, list and raw
 * response given at construction.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetMsgForwardsResponse;

import java.util.ArrayList;

class MsgForwardsNotifier
	implements CallbackAction<MsgCallback>
{
	final MessageManager owner;
	final int code;
	final ProtocolResult result;
	final GetMsgForwardsResponse response;
	final ArrayList list;

	MsgForwardsNotifier(MessageManager messageManager, int code, ProtocolResult result, GetMsgForwardsResponse response, ArrayList list)
	{
		owner = messageManager;
		this.code = code;
		this.result = result;
		this.response = response;
		this.list = list;
	}

	@Override
	public void invoke(MsgCallback callback)
	{
		// Success needs both a successful protocol result and response.ret of 0. When the result
		// succeeds, response must be non-null because ret is read.
		boolean success = false;
		if(result.isSuccess() && response.ret == 0)
			success = true;
		callback.onMsgForwards(code, success, list, response);
	}
}
