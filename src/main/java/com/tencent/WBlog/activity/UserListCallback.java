/*
 * Applies network replies to a paged user list screen. Each list callback forwards only replies
 * whose sequence equals listReq to addUserList, with -1 as the last argument. Follow and cancel
 * results set the follow flag at the stored row position. Status results drop accounts from the
 * list by list type.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

class UserListCallback extends AccountCallbackAdapter {

    UserListCallback(UserListActivityV6 activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void onAccountPageLoaded(int reqUniqueSeq, int resultCode, boolean bExact, List<SimpleAccount> listAccounts, int nextPageIndex, int retMaxPageCount)
    {
        // Only this path turns a result code into the success flag; the other list callbacks pass
        // their isLoadMore value in that slot.
        if(reqUniqueSeq == outerActivity.listReq)
            outerActivity.addUserList(ProtocolResult.isSuccessCode(resultCode), nextPageIndex, listAccounts, retMaxPageCount, -1);
    }

    @Override
    public void onAccountListPageLoaded(int reqUniqueSeq, boolean isLoadMore, String hostAccountId, int nextPageIndex, List<SimpleAccount> listAccounts, int retMaxPageCount)
    {
        if(reqUniqueSeq == outerActivity.listReq)
            outerActivity.addUserList(isLoadMore, nextPageIndex, listAccounts, retMaxPageCount, -1);
    }

    @Override
    public void onAccountListAppended(int reqUniqueSeq, boolean isLoadMore, String hostAccountId, int perfix, List<SimpleAccount> listAccounts, int retMaxCount)
    {
        // The perfix value goes into the page index slot of addUserList.
        if(reqUniqueSeq == outerActivity.listReq)
            outerActivity.addUserList(isLoadMore, perfix, listAccounts, retMaxCount, -1);
    }

    @Override
    public void onAccountListRefreshed(int reqUniqueSeq, boolean isLoadMore, String hostAccountId, int index, List<SimpleAccount> listAccounts, int count)
    {
        if(reqUniqueSeq == outerActivity.listReq)
            outerActivity.addUserList(isLoadMore, index, listAccounts, count, -1);
    }

    @Override
    public void onStringFlagResult(int reqUniqueSeq, boolean opType, String targetId, boolean isOk, int errorCode)
    {
        // followReq maps sequence to row position; the entry is removed only when the follow
        // succeeds.
        if(outerActivity.followReq.containsKey(reqUniqueSeq))
        {
            if(isOk)
            {
                int nPos = outerActivity.followReq.remove(reqUniqueSeq).intValue();
                outerActivity.mAdapter.getAccount(nPos).isFollowing = 1;
                outerActivity.toast(R.string.follow_ok);
            } else
            if(errorCode == 2)
                outerActivity.toast(R.string.userin_your_blank);
            else
            if(errorCode == 3)
                outerActivity.toast(R.string.follow_too_many);
            else
                outerActivity.toast(R.string.follow_fail);
        } else
        if(outerActivity.cancelFollowReq.containsKey(reqUniqueSeq))
        {
            if(isOk)
            {
                // A successful cancel clears the flag at the stored row and drops the pending
                // entry.
                int pos = outerActivity.cancelFollowReq.remove(reqUniqueSeq).intValue();
                outerActivity.mAdapter.getAccount(pos).isFollowing = 0;
                if(outerActivity.mType == 1)
                {
                }
                outerActivity.toast(R.string.cancel_follow_ok);
            } else
            {
                outerActivity.toast(R.string.cancel_follow_fail);
            }
        } else
        {
            // Replies not pending here are matched by targetId; accounts not in the list are
            // ignored.
            SimpleAccount account = outerActivity.getAccountById(targetId);
            if(account != null)
                account.isFollowing = opType ? (byte)1 : 0;
        }
        // The list is redrawn for every reply, matched or not.
        outerActivity.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStatusResult(int reqUniqueSeq, boolean isSelfAccountID, boolean isFollow, String accountID)
    {
        // Black-list results, as the setBlackUser broadcast in the screen: an account put on the
        // list leaves the own fans (0) or followings (1) list (mAcc null or equal to hostAcc); one
        // taken off leaves the blacks list (5).
        if(isSelfAccountID)
            if(outerActivity.mType == 0 && isFollow && (outerActivity.mAcc == null || outerActivity.hostAcc.equals(outerActivity.mAcc)))
                outerActivity.mAdapter.removeAccountById(accountID);
            else
            if(outerActivity.mType == 5 && !isFollow)
                outerActivity.mAdapter.removeAccountById(accountID);
            else
            if(outerActivity.mType == 1 && isFollow && (outerActivity.mAcc == null || outerActivity.hostAcc.equals(outerActivity.mAcc)))
                outerActivity.mAdapter.removeAccountById(accountID);
    }

    final UserListActivityV6 outerActivity;
}
