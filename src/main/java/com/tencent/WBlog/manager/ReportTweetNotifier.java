/*
 * Reports a tweet-report outcome to MsgCallback.onStringResultWithFlag with the result's sequence
 * and a flag that is always false.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.MsgCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.ReportTweetResponse;

class ReportTweetNotifier
	implements CallbackAction<MsgCallback>
{
	final MessageManager owner;
	final ReportTweetResponse response;
	final ProtocolResult result;

	ReportTweetNotifier(MessageManager messageManager, ReportTweetResponse response, ProtocolResult result)
	{
		owner = messageManager;
		this.response = response;
		this.result = result;
	}

	@Override
	public void invoke(MsgCallback callback)
	{
		// The text is the response's errorstring, or empty when no response was given.
		String errorString = "";
		if(response != null)
			errorString = response.errorstring;
		callback.onStringResultWithFlag(result.sequence.intValue(), false, errorString);
	}
}
