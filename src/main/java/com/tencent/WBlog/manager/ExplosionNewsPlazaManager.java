/*
 * requestPlaza sends a topic id through ProtocolManager, and onResponse takes the answer. On
 * success it replaces the message items, cover picture URLs, extra messages and topic fields, then
 * notifies SimpleCallback listeners. The getters return the data of the last successful response,
 * or the empty defaults set in the constructor.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.SimpleCallback;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.ExplosionNewsMsg;
import com.tencent.weibo.cannon.GetExplosionNewsPlazaResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料新闻需要额外缓存资料的管理类
 */
public class ExplosionNewsPlazaManager extends TaggedBase{
	private CallbackRegistry<SimpleCallback> listeners;
	private List<MsgItem> msgItems;				// 展示的微博数据列表
	private List<String> coverPicUrls;			// 新闻装饰头图资料
	private List<ExplosionNewsMsg> explosionMsgs;
	private int topicId;						// 本次新闻id
	private String topicTitle;
	private String topicIntro;					// 新闻导语
	private int topicMsgAmount;
	private ProtocolManager protocolManager;
	
	public ExplosionNewsPlazaManager(){
		msgItems = new ArrayList<MsgItem>();
		coverPicUrls = new ArrayList<String>();
		explosionMsgs = new ArrayList<ExplosionNewsMsg>();
		topicId = 0;
		topicTitle = "";
		topicIntro = "";
		topicMsgAmount = 0;
		protocolManager = MicroblogAppInterface.getInstance().getProtocolManager();
		listeners = new CallbackRegistry<SimpleCallback>();
	}
	
	public List<MsgItem> getMsgItems() {
		return msgItems;
	}

	public List<String> getCoverPicUrls() {
		return coverPicUrls;
	}

	public List<ExplosionNewsMsg> getExtraList() {
		return explosionMsgs;
	}

	public int getTopicId() {
		return topicId;
	}

	public String getTopicTitle() {
		return topicTitle;
	}

	public String getTopicIntro() {
		return topicIntro;
	}

	public int getTopicMsgAmount() {
		return topicMsgAmount;
	}

	public void addListener(SimpleCallback listener){
		listeners.register(listener);
	}
	
	public void removeListener(SimpleCallback listener){
		listeners.unregister(listener);
	}
	
	public void requestPlaza(String topicIdString){
		protocolManager.getExplosionNewsPlaza(topicIdString);
	}

	/**
	 * For code 1000 each field is assigned before dispatch, so listeners read the new data through
	 * the getters. The lists now refer to the response's own list objects. Code 1001 and code 1002
	 * leave every field unchanged.
	 */
	public void onResponse(ProtocolResult result) {
		if (result != null) {
			switch (result.resultCode) {
			case 1000:
				GetExplosionNewsPlazaResponse response = (GetExplosionNewsPlazaResponse) result.jceBody;
				msgItems = MsgItemConverter.buildMsgItems(response.msgList, response.refMsgList, response.refAccountList);
				coverPicUrls = response.coverPicUrls;
				explosionMsgs = response.explosionNewsMsgs;
				topicId = response.topicId;
				topicTitle = response.title;
				topicIntro = response.intro;
				topicMsgAmount = response.topicMsgAmount;
				listeners.dispatch(new PlazaLoadedNotifier(this));
				break;
			case 1001:
				listeners.dispatch(new PlazaUpdatedNotifier(this));
				break;
			case 1002:
				listeners.dispatch(new PlazaFailedNotifier(this));
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Clears the lists currently held, which after a response are the response's own lists.
	 * explosionMsgs and the topic fields keep their values.
	 */
	public void clearLists(){
		msgItems.clear();
		coverPicUrls.clear();
	}
	
	
	
}
