/*
 * Tells a listener that a blacklist set failed by calling onIdRemoved with -1, the signal also
 * used for a missing response body.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.IdCallback;

class SetBlacklistFailCallback implements CallbackAction<IdCallback> {
	
	final BlacklistKeywordManager owner;
	
	SetBlacklistFailCallback(BlacklistKeywordManager owner) {
		this.owner = owner;

	}
	@Override
	public void invoke(IdCallback listener) {
		listener.onIdRemoved(-1);
	}
}
