/*
 * Reports a failed kept-topic request: TopicManager.onKeptTopicList creates it when the reply
 * failed or ret was non-zero, and invoke passes the reply's sequence, false and a null list.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.protocol.ProtocolResult;

class KeptTopicFailNotifier implements CallbackAction<TopicCallback> {
	final TopicManager outer;
	final ProtocolResult response;

	KeptTopicFailNotifier(TopicManager outer, ProtocolResult response) {
		this.outer = outer;
		this.response = response;
	}

	@Override
	public void invoke(TopicCallback callback) {
		callback.onKeptTopicList(this.response.sequence.intValue(), false, null);
	}
}
