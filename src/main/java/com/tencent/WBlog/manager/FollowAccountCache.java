package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

/**
 * Caches follow list pages. Its replies are reported through notifyUserList.
 */
public class FollowAccountCache extends AccountCache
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
                // pageIndex is the mark, so page 1 clears the cached list before the new accounts
                // are merged in.
                updateAccountList(localItemLabelProvider.text, localItemLabelProvider.pageIndex, localGetFollowClientResponse.refAccountList);
                this.accountManager.notifyUserList(localItemLabelProvider.seq, paramProtocolResult.isSuccess(), localItemLabelProvider.text, localGetFollowClientResponse.num, localGetFollowClientResponse.refAccountList, localItemLabelProvider.pageIndex);
            }
            else
            {
                this.accountManager.notifyUserList(paramProtocolResult.sequence.intValue(), paramProtocolResult.isSuccess(), localItemLabelProvider.text, 0, null, localItemLabelProvider.pageIndex);
            }
            bool = true;
        }
        return bool;
    }

    @Override
    public int requestAccountList(String paramString, int paramInt)
    {
    	String wbid = paramString;
        // Pages are 10 accounts. A sequence of 0 means no request, and nothing is stored.
        int i = this.protocolManager.getUserListV6(wbid, ParameterEnums.UserType.FOLLOW, paramInt, 10);
        if (i != 0)
            this.pendingRequests.put(Integer.valueOf(i), new ItemLabelProvider(wbid, i, paramInt));
        return i;
    }
}
