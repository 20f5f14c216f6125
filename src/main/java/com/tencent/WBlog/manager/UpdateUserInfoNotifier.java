/*
 * Tells an AccountCallback that a user-info update finished, passing the result's sequence, a
 * success flag that is always true, and the UpdateUserInfoResponse as given. result and its
 * sequence must be non-null, since the sequence is unboxed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.UpdateUserInfoResponse;

class UpdateUserInfoNotifier
	implements CallbackAction<AccountCallback>
{
	final AccountManager owner;
	final ProtocolResult result;
	final UpdateUserInfoResponse response;

	UpdateUserInfoNotifier(AccountManager accountManager, ProtocolResult result, UpdateUserInfoResponse response)
	{
		owner = accountManager;
		this.result = result;
		this.response = response;
	}

	@Override
	public void invoke(AccountCallback callback)
	{
		callback.onUserInfoUpdated(result.sequence.intValue(), true, response);
	}
}
