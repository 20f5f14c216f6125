/*
 * Runs account searches by label and page and records each sent request under its sequence number;
 * when the matching response arrives, it caches the page and reports it to the account manager.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SearchAccountResponse;

public class AccountSearchRequest extends AccountCache {



	@Override
	public int requestAccountList(String label, int page) {
		int sequence = this.protocolManager.searchAccount(label, page, 10);
		if (sequence != 0) {
			pendingRequests.put(sequence, new ItemLabelProvider(label, sequence, page));
		}
		return sequence;
	}

	@Override
	public boolean handleResponse(ProtocolResult result) {
		boolean related = false;
		if (pendingRequests.containsKey(result.sequence)) {
			ItemLabelProvider item = pendingRequests.remove(result.sequence);
			SearchAccountResponse response = (SearchAccountResponse)result.jceBody;
			if (result.isSuccess() && response != null && response.ret == 0) {
				super.updateAccountList(item.text, item.pageIndex, response.accList);
				this.accountManager.notifyUserListPage(result.sequence, result.resultCode, response.hasNext == 1, response.accList, response.tNum, item.pageIndex);
			}
			else {
				this.accountManager.notifyUserListPage(result.sequence, result.resultCode, false, null, 0, item.pageIndex);
			}
			related = true;
		}
		return related;
	}

}
