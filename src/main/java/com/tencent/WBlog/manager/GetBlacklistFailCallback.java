/*
 * Tells a listener that a blacklist get failed by calling onIdCleared with -1, the same signal a
 * missing response body gives.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.IdCallback;

class GetBlacklistFailCallback implements CallbackAction<IdCallback> {
	
	final BlacklistKeywordManager owner;
	
	GetBlacklistFailCallback(BlacklistKeywordManager owner) {
		this.owner = owner;

	}
	@Override
	public void invoke(IdCallback listener) {
		listener.onIdCleared(-1);
	}
}
