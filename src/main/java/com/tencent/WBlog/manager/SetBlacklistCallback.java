/*
 * Hands a blacklist set response to one listener: a present body yields onIdResult with its ret.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.IdCallback;
import com.tencent.weibo.cannon.SetMsgBlacklistKeywordResponse;

class SetBlacklistCallback implements CallbackAction<IdCallback> {

	final BlacklistKeywordManager owner;
	final SetMsgBlacklistKeywordResponse response;
	
	SetBlacklistCallback(BlacklistKeywordManager owner, SetMsgBlacklistKeywordResponse response) {
		this.owner = owner;
		this.response = response;
	}

	@Override
	public void invoke(IdCallback listener) {
		if(null != this.response){
			listener.onIdResult(this.response.ret);
		}else{
			// A missing body gets the same onIdRemoved(-1) call as a failed request.
			listener.onIdRemoved(-1);
		}
	}

}
