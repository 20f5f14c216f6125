/*
 * Pages through an account's blacklist, 10 entries per request. requestAccountList records each
 * request by sequence. handleResponse, called from AccountManager.onGetUserListResult or
 * onSpecialCacheResult, merges the returned accounts into the inherited per-account list and
 * reports through notifyUserListChanged.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

public class BlackAccountCache extends AccountCache
{
    @Override
    public boolean handleResponse(ProtocolResult protocolResult)
    {
        boolean handled = false;
        // Only sequences this cache sent are claimed; any other returns false so AccountManager
        // can try the next cache.
        if (this.pendingRequests.containsKey(protocolResult.sequence))
        {
            ItemLabelProvider itemLabelProvider = this.pendingRequests.remove(protocolResult.sequence);
            GetFollowClientResponse getFollowClientResponse = (GetFollowClientResponse)protocolResult.jceBody;
            if ((getFollowClientResponse != null) && (getFollowClientResponse.ret == 0))
            {
                // A successful reply also saves the reported num as the current user's black count
                // in preferences.
                MicroblogAppInterface.getInstance().getPreferenceStore().setBlack(MicroblogAppInterface.getInstance().getUinString(), getFollowClientResponse.num);
                // The stored pageIndex serves as updateAccountList's mark, so a value of 1
                // replaces the cached list.
                updateAccountList(itemLabelProvider.text, itemLabelProvider.pageIndex, getFollowClientResponse.refAccountList);
                this.accountManager.notifyUserListChanged(itemLabelProvider.seq, protocolResult.isSuccess(), itemLabelProvider.text, getFollowClientResponse.num, getFollowClientResponse.refAccountList, itemLabelProvider.pageIndex);
            }
            else
            {
                // Failures report a count of 0 and a null list.
                this.accountManager.notifyUserListChanged(protocolResult.sequence.intValue(), protocolResult.isSuccess(), itemLabelProvider.text, 0, null, itemLabelProvider.pageIndex);
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public int requestAccountList(String label, int page)
    {
    	String wbid = label;
        int seq = this.protocolManager.getUserListV6(wbid, ParameterEnums.UserType.BLACK, page, 10);
        // A 0 sequence is not recorded.
        if (seq != 0)
            this.pendingRequests.put(Integer.valueOf(seq), new ItemLabelProvider(wbid, seq, page));
        return seq;
    }
}
