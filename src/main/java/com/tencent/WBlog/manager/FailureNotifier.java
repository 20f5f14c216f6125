/*
 * Reports a generic failure to a MsgCallback with sequence -1, flag false and empty text, since it
 * stores no request data.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class FailureNotifier
	implements CallbackAction<MsgCallback>
{
	final MessageManager owner;

	FailureNotifier(MessageManager messageManager)
	{
		owner = messageManager;
	}

	@Override
	public void invoke(MsgCallback callback)
	{
		callback.onStringResultWithFlag(-1, false, "");
	}
}
