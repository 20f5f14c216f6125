/*
 * Sends topic requests through ProtocolManager and turns their replies into TopicCallback
 * dispatches. Request methods return the protocol sequence id, and for searches and keep or drop
 * requests the arguments are stored under that id so the reply handler can pass them back. On
 * success the kept-topic count in the preference store is set from the list total or moved by one
 * for each keep or drop, while TopicSuggestionManager gets the same topic added or removed.
 */
package com.tencent.WBlog.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.TopicCallback;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetHotTopicResponse;
import com.tencent.weibo.cannon.GetKeptTopicListResponse;
import com.tencent.weibo.cannon.KeepTopicResponse;
import com.tencent.weibo.cannon.Topic;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each pending map holds requests by protocol sequence number, and responses whose sequence is not
 * found are ignored. searchTopic and keepTopic add the entries for the requests they send.
 */
public class TopicManager {
	/**
	 * Search requests by sequence, holding keyword and page; onTopicInfo reads them back.
	 */
	protected ConcurrentHashMap<Integer, RequestInfo> pendingKeptRequests = new ConcurrentHashMap<Integer, RequestInfo>();
	/**
	 * Keep or drop requests by sequence, holding the topic and the keep flag.
	 */
	private ConcurrentHashMap<Integer, ResultHolder> pendingKeepRequests = new ConcurrentHashMap<Integer, ResultHolder>();
	private MicroblogAppInterface app = MicroblogAppInterface.getInstance();
	private ProtocolManager protocol = app.getProtocolManager();
	private CallbackRegistry<TopicCallback> callbacks = new CallbackRegistry<TopicCallback>();
	
	public CallbackRegistry<TopicCallback> getCallbacks() {
		return this.callbacks;
	}

	public TopicManager(Context app) {
	}

	/**
	 * Clears both maps; replies to requests sent earlier are then ignored.
	 */
	public void clearCache() {
		pendingKeptRequests.clear();
		pendingKeepRequests.clear();
	}

	/**
	 * Stores no pending entry; onKeptTopicList dispatches any kept-topic reply it receives.
	 */
	public int requestKeptTopics(PageType from, int start, int count, long uin) {
		return this.protocol.getKeptTopicList(from, start, count, uin);
	}

	public void onKeptTopicList(ProtocolResult response) {
		GetKeptTopicListResponse topicList = (GetKeptTopicListResponse) response.jceBody;
		if (response.isSuccess() && topicList.ret == 0) {
			// The total is stored before dispatch, so listeners already read the new count.
			app.getPreferenceStore().setOrderTopic(app.getUinString(), topicList.total);
			callbacks.dispatch(new KeptTopicSuccessNotifier(this, response, topicList));
		} else {
			callbacks.dispatch(new KeptTopicFailNotifier(this, response));
		}
	}

	public void onHotTopics(ProtocolResult response) {
		ArrayList<Topic> topics=null;
		boolean success = false;
		boolean hasMore = false;
		Topic topicTip = null;
		GetHotTopicResponse resp = (GetHotTopicResponse) response.jceBody;
		if (response.isSuccess() && resp.ret == 0) {
			success = true;
		}
		if (success) {
			topics = resp.hotTopicList;
			// Only a hasNext of 1 means more pages; any other value gives false.
			hasMore = resp.hasNext == 1;
			// the first topic becomes the banner when it has an image
			if ((topics != null) && (!topics.isEmpty()) &&
	        		(!TextUtils.isEmpty(topics.get(0).imgUrl.trim()))) {
	        	// Removes from the reply's own list: with [A, B, C] and A holding an image, the
	        	// banner is A and the list is [B, C]; with A's imgUrl blank, the banner stays null
	        	// and the list is unchanged.
	        	topicTip = topics.remove(0);
	        }
		}
		// Dispatched on failure too, with success false, hasMore false and null topics.
		callbacks.dispatch(new HotTopicNotifier( this,  response,  success,  hasMore, topics,  topicTip));
	}
	
	public void onTopicInfo(ProtocolResult response) {
		// An unknown sequence dispatches nothing; success is not checked here, and the full
		// response goes to TopicSearchCallback.
		if (pendingKeptRequests.containsKey(response.sequence)) {
			final RequestInfo requestInfo = pendingKeptRequests.remove(response.sequence);
			callbacks.dispatch(new TopicSearchCallback(this,response,requestInfo));
		}
	}

	public void onKeepTopic(ProtocolResult response) {
		final int requestId = response.sequence.intValue();
		final KeepTopicResponse resp = (KeepTopicResponse) response.jceBody;
		if (pendingKeepRequests.containsKey(requestId)) {
			boolean success = false;
			if (response.isSuccess() && resp.ret == 0) {
				success = true;
			}
			// The entry is removed whether or not the reply succeeded, so each request is answered
			// once.
			final ResultHolder req = pendingKeepRequests.remove(Integer.valueOf(requestId));
			if (success) {
				// A stored count of 5 becomes 6 after a keep and 4 after a drop.
				int keptCount = app.getPreferenceStore().getOrderTopic(this.app.getUinString());
				if (req.flag) {
					keptCount++;
					app.getTopicSuggestionManager().addKeptTopic(req.value);
				}
				else {
					keptCount--;
					app.getTopicSuggestionManager().removeKeptTopic(req.value);
				}
				
				app.getPreferenceStore().setOrderTopic(app.getUinString(), keptCount);
			}
			// Listeners are told on failure too, with the holder so they know which topic and
			// flag.
			callbacks.dispatch(new BooleanResultCallback(this, success, req));
		}
	}

	/**
	 * Keeps (keep true) or drops one topic; onKeepTopic answers with the topic and flag kept here.
	 */
	public int keepTopic(String topic, boolean keep) {
		// Sequence -1 means nothing was sent; no entry is stored and -1 is returned.
		int seq = protocol.keepTopic(0, topic, keep);
		if (seq != -1) {
			ResultHolder holder = new ResultHolder();
			holder.value = topic;
			holder.flag = keep;
			pendingKeepRequests.put(seq, holder);
		}
		return seq;
	}

	/**
	 * Requests one page of hot topics; onHotTopics hands the reply to the callbacks with this
	 * sequence id.
	 */
	public int requestHotTopics(int page) {
		// Fixed page size of 20; no pending entry is stored.
		return protocol.getHotTopic(page, 20);
	}

	/**
	 * One page of topics matching keyword; onTopicInfo answers with the keyword and page kept
	 * here.
	 */
	public int searchTopic(String keyword, int page) {
		// Page size 20; sequence 0 means nothing was sent, and no entry is stored.
		int seq = protocol.searchTopic(keyword, 20, page);
		if (seq != 0) {
			RequestInfo info = new RequestInfo();
			info.keyword = keyword;
			info.page = page;
			pendingKeptRequests.put(seq, info);
		}
		return seq;
	}
}
