/*
 * Reports a message operation's outcome to a MsgCallback: invoke passes the result's sequence
 * number, the success flag fixed at construction, and an empty string to onStringResultWithFlag.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class BooleanResultNotifier
	implements CallbackAction<MsgCallback>
{
	final MessageManager owner;
	final ProtocolResult result;
	final boolean success;

	BooleanResultNotifier(MessageManager messageManager, ProtocolResult result, boolean success)
	{
		owner = messageManager;
		this.result = result;
		this.success = success;
	}

	@Override
	public void invoke(MsgCallback callback)
	{
		callback.onStringResultWithFlag(result.sequence.intValue(), success, "");
	}
}
