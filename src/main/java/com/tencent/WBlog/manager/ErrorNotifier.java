/*
 * Reports an error to a MsgCallback by passing the stored code, in the slot other notifiers use
 * for a sequence, with empty text.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;

class ErrorNotifier
	implements CallbackAction<MsgCallback>
{
	final MessageManager owner;
	final int code;

	ErrorNotifier(MessageManager messageManager, int code)
	{
		owner = messageManager;
		this.code = code;
	}

	@Override
	public void invoke(MsgCallback callback)
	{
		callback.onStringResult(code, "");
	}
}
