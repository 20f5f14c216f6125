/*
 * Sends requests for the message keyword blacklist and turns set and get responses into callback
 * actions for registered IdCallback listeners. Result code 1000 dispatches a success action
 * carrying the response body, and 1001 or 1002 dispatches a failure action. Other codes and null
 * results reach no listener.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.IdCallback;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.GetMsgBlacklistKeywordResponse;
import com.tencent.weibo.cannon.SetMsgBlacklistKeywordResponse;

public class BlacklistKeywordManager {
	private ProtocolManager protocolManager = ProtocolManager.getInstance();
	/**
	 * Wall-clock milliseconds of the last successful get, or -1 until one arrives; shared by all
	 * instances.
	 */
	public static long lastFetchTime = -1;
	
	private CallbackRegistry<IdCallback> listeners = new CallbackRegistry<IdCallback>();

	public void onSetBlacklistResponse(ProtocolResult result) {
		if (result != null) {
			SetMsgBlacklistKeywordResponse response = (SetMsgBlacklistKeywordResponse) result.jceBody;
			int resultCode = result.resultCode;
			switch (resultCode) {
			case 1000:
				this.listeners.dispatch(new SetBlacklistCallback(this, response));
				break;
			case 1001:
			case 1002:
				this.listeners.dispatch(new SetBlacklistFailCallback(this));		
				break;
			}
		}
	}

	/**
	 * 发送获取已屏蔽关键字请求
	 */
	public int getMsgBlacklistKeyword(int hashCode) {
		return this.protocolManager.getMsgBlacklistKeywaord(hashCode);
	}

	public void onGetBlacklistResponse(ProtocolResult result) {
		if (result != null) {
			GetMsgBlacklistKeywordResponse response = (GetMsgBlacklistKeywordResponse) result.jceBody;
			int resultCode = result.resultCode;
			switch (resultCode) {
			case 1000:
				// Stamped before dispatch, so listeners already see the new time.
				lastFetchTime = System.currentTimeMillis();
				this.listeners.dispatch(new GetBlacklistCallback(this, response));
				break;
			case 1001:
			case 1002:
				this.listeners.dispatch(new GetBlacklistFailCallback(this));		
				break;
			}
		}
	}

	/**
	 * Callers register here to receive both set and get outcomes.
	 */
	public CallbackRegistry<IdCallback> getListeners() {
		return this.listeners;
	}
}
