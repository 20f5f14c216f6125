/*
 * Pages through an account's fan list, 10 entries per request. requestAccountList records each
 * request by sequence. handleResponse, called from AccountManager.onGetUserListResult, claims only
 * those sequences, merges the returned accounts into the inherited per-account list and reports
 * through notifyUserListUpdated.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

public class FanAccountCache extends AccountCache
{
    @Override
    public boolean handleResponse(ProtocolResult protocolResult)
    {
        boolean handled = false;
        // Sequences this cache did not send return false, letting the next cache try.
        if (this.pendingRequests.containsKey(protocolResult.sequence))
        {
            ItemLabelProvider itemLabelProvider = this.pendingRequests.remove(protocolResult.sequence);
            GetFollowClientResponse getFollowClientResponse = (GetFollowClientResponse)protocolResult.jceBody;
            if ((getFollowClientResponse != null) && (getFollowClientResponse.ret == 0))
            {
                // The stored pageIndex serves as the mark, so a value of 1 replaces the cached
                // list instead of appending.
                updateAccountList(itemLabelProvider.text, itemLabelProvider.pageIndex, getFollowClientResponse.refAccountList);
                this.accountManager.notifyUserListUpdated(itemLabelProvider.seq, protocolResult.isSuccess(), itemLabelProvider.text, getFollowClientResponse.num, getFollowClientResponse.refAccountList, itemLabelProvider.pageIndex);
                DebugLog.logDebug("Avery", "[refreshResponse] num:" + getFollowClientResponse.num);
            }
            else
            {
                // A null body or non-zero ret reports a count of 0 and a null list.
                this.accountManager.notifyUserListUpdated(protocolResult.sequence.intValue(), protocolResult.isSuccess(), itemLabelProvider.text, 0, null, itemLabelProvider.pageIndex);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public int requestAccountList(String label, int page)
    {
    	String wbid = label;
        int seq = this.protocolManager.getUserListV6(wbid, ParameterEnums.UserType.FAN, page, 10);
        // A 0 sequence is not recorded.
        if (seq != 0)
            this.pendingRequests.put(Integer.valueOf(seq), new ItemLabelProvider(wbid, seq, page));
        return seq;
    }
}
