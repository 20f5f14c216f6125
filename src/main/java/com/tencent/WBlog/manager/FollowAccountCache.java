/*
 * Pages through the accounts an id follows, 10 entries per request. requestAccountList records
 * each request by sequence. handleResponse, called from AccountManager.onGetUserListResult, claims
 * only those sequences, merges the returned page into the inherited per-account list and reports
 * through notifyUserList.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

public class FollowAccountCache extends AccountCache
{
    @Override
    public boolean handleResponse(ProtocolResult protocolResult)
    {
        boolean handled = false;
        // Sequences this cache did not send return false so other caches can claim them.
        if (this.pendingRequests.containsKey(protocolResult.sequence))
        {
            ItemLabelProvider itemLabelProvider = this.pendingRequests.remove(protocolResult.sequence);
            GetFollowClientResponse getFollowClientResponse = (GetFollowClientResponse)protocolResult.jceBody;
            if ((getFollowClientResponse != null) && (getFollowClientResponse.ret == 0))
            {
                // A pageIndex of 1 makes updateAccountList clear the list first.
                updateAccountList(itemLabelProvider.text, itemLabelProvider.pageIndex, getFollowClientResponse.refAccountList);
                this.accountManager.notifyUserList(itemLabelProvider.seq, protocolResult.isSuccess(), itemLabelProvider.text, getFollowClientResponse.num, getFollowClientResponse.refAccountList, itemLabelProvider.pageIndex);
            }
            else
            {
                // Failures report 0 and a null list.
                this.accountManager.notifyUserList(protocolResult.sequence.intValue(), protocolResult.isSuccess(), itemLabelProvider.text, 0, null, itemLabelProvider.pageIndex);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public int requestAccountList(String label, int page)
    {
    	String wbid = label;
        int seq = this.protocolManager.getUserListV6(wbid, ParameterEnums.UserType.FOLLOW, page, 10);
        // A 0 sequence is not recorded.
        if (seq != 0)
            this.pendingRequests.put(Integer.valueOf(seq), new ItemLabelProvider(wbid, seq, page));
        return seq;
    }
}
