/*
 * Delivers a successful kept-topic list: TopicManager.onKeptTopicList creates it only for a
 * successful reply with ret 0, after storing the list's total, and invoke passes the reply's
 * sequence, true and the parsed response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetKeptTopicListResponse;

class KeptTopicSuccessNotifier implements CallbackAction<TopicCallback> {
	final TopicManager outer;
	final ProtocolResult response;
	final GetKeptTopicListResponse topicList;

	KeptTopicSuccessNotifier(TopicManager outer, ProtocolResult response,GetKeptTopicListResponse topicList) {
		this.outer = outer;
		this.response = response;
		this.topicList=topicList;
	}

	@Override
	public void invoke(TopicCallback callback) {
		callback.onKeptTopicList(this.response.sequence.intValue(), true, topicList);
	}
}
