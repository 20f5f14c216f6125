/*
 * Delivers a follow result to one AccountCallback listener and chooses the listener method by how
 * many accounts the result list holds.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.weibo.cannon.FollowUserResponse;

class FollowResultCallback implements CallbackAction<AccountCallback> {

	final AccountManager owner;
	final AccountListResult accountList;
	final ProtocolResult request;
	final boolean hasMore;
	final FollowUserResponse response;
	
	
	FollowResultCallback(AccountManager owner, AccountListResult accList, ProtocolResult proResult, boolean hasMore, FollowUserResponse response) {
		this.owner = owner;
		this.accountList = accList;
		this.request = proResult;
		this.hasMore = hasMore;
		this.response = response;
	}

	@Override
	public void invoke(AccountCallback listener) {
		// A null or empty list calls no listener method. More than one account passes the whole
		// list, and exactly one passes only that account's id. Both calls read response.ret, so
		// response must be non-null whenever accounts exist.
		if (this.accountList != null) {
			int size = CollectionUtils.size(this.accountList.accounts);
			if (size > 1) {
				// accountList.hasMore and the separate hasMore field are passed as two distinct
				// flags.
				listener.onAccountFlagLoaded(this.request.sequence, accountList.hasMore, this.accountList.accounts, this.hasMore, this.response.ret);
			}
			else if (size == 1) {
				listener.onStringFlagResult(this.request.sequence, accountList.hasMore, this.accountList.accounts.get(0).id, this.hasMore, this.response.ret);
			}
		}
	}

}
