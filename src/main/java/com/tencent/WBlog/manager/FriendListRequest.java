/*
 * Fetches friend lists by label and page of 10 and records each sent request by sequence; on the
 * matching response it caches the page and tells the account manager.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

public class FriendListRequest extends AccountCache {



	@Override
	public int requestAccountList(String label, int page) {
		int sequence = this.protocolManager.getUserListV6(label, ParameterEnums.UserType.FRIEDN, page, 10);
		if (sequence != 0) {
			pendingRequests.put(sequence, new ItemLabelProvider(label, sequence, page));
		}
		return sequence;
	}

	@Override
	public boolean handleResponse(ProtocolResult result) {
		// Success here depends only on a body with ret 0, and result.isSuccess() is passed on to
		// the listener instead. Returns true only for a pending sequence, which is removed so
		// repeats return false.
		boolean related = false;
		if (pendingRequests.containsKey(result.sequence)) {
			ItemLabelProvider item = pendingRequests.remove(result.sequence);
			GetFollowClientResponse response = (GetFollowClientResponse)result.jceBody;
			if (response != null && response.ret == 0) {
				super.updateAccountList(item.text, item.pageIndex, response.refAccountList);
				// item.seq equals result.sequence, because the item was stored under that key.
				this.accountManager.notifyUserListCached(item.seq, result.isSuccess(), item.text, response.num, response.refAccountList);
			}
			else {
				this.accountManager.notifyUserListCached(result.sequence, result.isSuccess(), item.text, 0, null);
			}
			related = true;
		}
		return related;
	}

}
