/*
 * Hands a blacklist get response to one listener: a present body yields its ret and keyword list,
 * even when ret is nonzero.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.IdCallback;
import com.tencent.weibo.cannon.GetMsgBlacklistKeywordResponse;

class GetBlacklistCallback implements CallbackAction<IdCallback> {

	final BlacklistKeywordManager owner;
	final GetMsgBlacklistKeywordResponse response;
	
	GetBlacklistCallback(BlacklistKeywordManager owner, GetMsgBlacklistKeywordResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void invoke(IdCallback listener) {
		if(null != this.response){
			listener.onIdListResult(this.response.ret, this.response.blacklistKeywords);
		}else{
			// A missing body gets the same -1 call as a failed request.
			listener.onIdCleared(-1);
		}
	}

}
