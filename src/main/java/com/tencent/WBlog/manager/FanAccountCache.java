package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

/**
 * Caches fan list pages. Its replies go through notifyUserListUpdated.
 */
public class FanAccountCache extends AccountCache
{
    @Override
    public boolean handleResponse(ProtocolResult paramProtocolResult)
    {
        boolean bool = false;
        if (this.pendingRequests.containsKey(paramProtocolResult.sequence))
        {
            ItemLabelProvider localItemLabelProvider = this.pendingRequests.remove(paramProtocolResult.sequence);
            GetFollowClientResponse localGetFollowClientResponse = (GetFollowClientResponse)paramProtocolResult.jceBody;
            if ((localGetFollowClientResponse != null) && (localGetFollowClientResponse.ret == 0))
            {
                // pageIndex acts as the mark, so page 1 replaces the cached list and later pages
                // are merged into it.
                updateAccountList(localItemLabelProvider.text, localItemLabelProvider.pageIndex, localGetFollowClientResponse.refAccountList);
                this.accountManager.notifyUserListUpdated(localItemLabelProvider.seq, paramProtocolResult.isSuccess(), localItemLabelProvider.text, localGetFollowClientResponse.num, localGetFollowClientResponse.refAccountList, localItemLabelProvider.pageIndex);
                DebugLog.logDebug("Avery", "[refreshResponse] num:" + localGetFollowClientResponse.num);
            }
            else
            {
                // A failure reports the reply's sequence, a count of 0 and a null list.
                this.accountManager.notifyUserListUpdated(paramProtocolResult.sequence.intValue(), paramProtocolResult.isSuccess(), localItemLabelProvider.text, 0, null, localItemLabelProvider.pageIndex);
            }
            bool = true;
        }
        return bool;
    }

    @Override
    public int requestAccountList(String paramString, int paramInt)
    {
    	String wbid = paramString;
        // Pages are 10 accounts. Only a nonzero sequence is recorded, so that handleResponse can
        // match it.
        int i = this.protocolManager.getUserListV6(wbid, ParameterEnums.UserType.FAN, paramInt, 10);
        if (i != 0)
            this.pendingRequests.put(Integer.valueOf(i), new ItemLabelProvider(wbid, i, paramInt));
        return i;
    }
}
