/*
 * Reports a remove-location reply to an AccountCallback as a single flag. The flag is true only
 * when the transport result succeeded and response.ret is zero. Because of the &&, response.ret is
 * read only after the result succeeded.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.RemoveLocationResponse;

class RemoveLocationCallback implements CallbackAction<AccountCallback> {
	final AccountManager owner;
	final ProtocolResult request;
	final RemoveLocationResponse response;
	
	RemoveLocationCallback(AccountManager owner, ProtocolResult request, RemoveLocationResponse response) {
		this.owner = owner;
		this.request = request;
		this.response = response;
	}
	
	@Override
	public void invoke(AccountCallback callback) {
		callback.onOperationResult((int)request.sequence,
				request.isSuccess() && response.ret == 0);
	}
}
