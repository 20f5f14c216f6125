/*
 * Receives the response to an explosion-news detail request and notifies the registered
 * ExplosionNewsCallback listeners.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.ExplosionNewsCallback;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.GetExplosionNewsByMsgIdResponse;

public class ExplosionNewsDetailManager extends TaggedBase {
	private CallbackRegistry<ExplosionNewsCallback> listeners;
	private ProtocolManager protocolManager;
	GetExplosionNewsByMsgIdResponse detailResponse;
	
	public ExplosionNewsDetailManager(){
		super();
		listeners = new CallbackRegistry<ExplosionNewsCallback>();
		protocolManager = MicroblogAppInterface.getInstance().getProtocolManager();
	}
	
	/**
	 * Code 1000 and code 1001 both store the body and then dispatch, because the 1000 notifier
	 * reads detailResponse. Code 1002 dispatches without touching the earlier detailResponse.
	 * Other codes notify nobody. The tag is logged on every call, including a null result.
	 */
	public void onResponse(ProtocolResult result) {
		if (result != null) {
			switch (result.resultCode) {
			case 1000:
				detailResponse = (GetExplosionNewsByMsgIdResponse) result.jceBody;
				listeners.dispatch(new NewsMsgsNotifier(this));
				break;
			case 1001:
				detailResponse = (GetExplosionNewsByMsgIdResponse) result.jceBody;
				listeners.dispatch(new NewsEmptyNotifier(this));
				break;
			case 1002:
				listeners.dispatch(new NewsFailedNotifier(this));
				break;
			default:
				break;
			}
		}
		DebugLog.logWeiboWarn("tag = " + simpleName);
	}
	
	public void reset(){
		
	};
}
