/*
 * Carries one hot-topic reply for TopicCallback delivery: TopicManager.onHotTopics builds it with
 * the success and has-more flags, the remaining topic list and the banner topic, and invoke
 * forwards these with the reply's sequence as an int.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;

class HotTopicNotifier implements CallbackAction<TopicCallback>{
	final TopicManager outer;
	final ProtocolResult response;
	final boolean success;
	final boolean hasMore;
	/**
	 * Raw list: the reply's hot topics after any banner topic was taken out, or null when the
	 * reply failed.
	 */
	final ArrayList topics;
	final Topic topic;

	HotTopicNotifier(TopicManager outer, ProtocolResult response,boolean success,boolean hasMore,ArrayList topics,Topic topic) {
		this.outer = outer;
		this.response = response;
		this.success=success;
		this.hasMore=hasMore;
		this.topics=topics;
		this.topic=topic;
	}

	@Override
	public void invoke(TopicCallback callback) {
		callback.onTopicsLoaded(this.response.sequence.intValue(), this.success, this.hasMore, this.topics, this.topic);
	}
	
}
