package com.tencent.WBlog.manager;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.anonymous.GetFollowClientResponse;

/**
 * Caches the blacklist pages. Its replies are reported through notifyUserListChanged.
 */
public class BlackAccountCache extends AccountCache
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
                // On success the server's num overwrites the locally stored blacklist count.
                MicroblogAppInterface.getInstance().getPreferenceStore().setBlack(MicroblogAppInterface.getInstance().getUinString(), localGetFollowClientResponse.num);
                // pageIndex is passed as the mark, so page 1 replaces the cached list instead of
                // appending to it.
                updateAccountList(localItemLabelProvider.text, localItemLabelProvider.pageIndex, localGetFollowClientResponse.refAccountList);
                this.accountManager.notifyUserListChanged(localItemLabelProvider.seq, paramProtocolResult.isSuccess(), localItemLabelProvider.text, localGetFollowClientResponse.num, localGetFollowClientResponse.refAccountList, localItemLabelProvider.pageIndex);
            }
            else
            {
                // A failure reports the reply's sequence, a count of 0 and a null list.
                this.accountManager.notifyUserListChanged(paramProtocolResult.sequence.intValue(), paramProtocolResult.isSuccess(), localItemLabelProvider.text, 0, null, localItemLabelProvider.pageIndex);
            }
            bool = true;
        }
        return bool;
    }

    @Override
    public int requestAccountList(String paramString, int paramInt)
    {
    	String wbid = paramString;
        // Pages are requested 10 accounts at a time. A sequence of 0 means nothing was sent, and
        // it is not recorded.
        int i = this.protocolManager.getUserListV6(wbid, ParameterEnums.UserType.BLACK, paramInt, 10);
        if (i != 0)
            this.pendingRequests.put(Integer.valueOf(i), new ItemLabelProvider(wbid, i, paramInt));
        return i;
    }
}
