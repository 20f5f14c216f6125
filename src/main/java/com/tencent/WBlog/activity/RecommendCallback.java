/*
 * Applies network replies to the recommended-users screen. Each callback checks the request
 * sequence against the activity's pending records: the list request, the follow-all set, and the
 * follow and cancel maps from sequence to row position. It then updates the adapter's follow
 * flags, the follow-all header text and the toast, and redraws the list.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;
import java.util.Map;

class RecommendCallback extends AccountCallbackAdapter {

    @Override
    public void onAccountMapListed(int reqUniqueSeq, int resultCode, List<SimpleAccount> listAccounts, Map<String, String> mapExt)
    {
        // Replies to older list requests are dropped.
        if(reqUniqueSeq == outerActivity.listReq)
            outerActivity.addUserList(resultCode, listAccounts, mapExt);
    }

    @Override
    public void onAccountFlagLoaded(int reqUniqueSeq, boolean isAll, List<SimpleAccount> listAccounts, boolean isOk, int errorCode)
    {
        if(outerActivity.followAllReq.contains(reqUniqueSeq))
        {
            if(isOk)
            {
                // Follow-all covers every loaded row: isAll true marks each as followed, false as
                // not followed, and null rows are skipped.
                for(int i = 0; i < outerActivity.mAdapter.getCount(); i++)
                {
                    SimpleAccount account = outerActivity.mAdapter.getAccount(i);
                    if(account == null)
                        continue;
                    if(isAll)
                    {
                        if(1 != account.isFollowing)
                            account.isFollowing = 1;
                        continue;
                    }
                    if(account.isFollowing != 0)
                        account.isFollowing = 0;
                }

                // The header text flips so the button offers the opposite action next.
                if(isAll)
                {
                    outerActivity.toast(R.string.follow_ok);
                    if(outerActivity.mHeader != null)
                        outerActivity.mHeader.setRightText(outerActivity.getString(R.string.has_follow));
                } else
                {
                    outerActivity.toast(R.string.cancel_follow_ok);
                    if(outerActivity.mHeader != null)
                        outerActivity.mHeader.setRightText(outerActivity.getString(R.string.bt_follow_all));
                }
            } else
            if(errorCode == 2)
                outerActivity.toast(R.string.userin_your_blank);
            else
            if(errorCode == 3)
                outerActivity.toast(R.string.follow_too_many);
            else
                outerActivity.toast(R.string.follow_fail);
            // Error code 2 and 3 get their own toasts; any other failure gets the general one.
            outerActivity.mAdapter.notifyDataSetChanged();
            // The sequence is removed after handling, success or not, so the set keeps only
            // follow-all requests still pending.
            outerActivity.followAllReq.remove(reqUniqueSeq);
        }
    }

    @Override
    public void onStringFlagResult(int reqUniqueSeq, boolean opType, String targetId, boolean isOk, int errorCode)
    {
        if(outerActivity.followReq.containsKey(reqUniqueSeq))
        {
            if(isOk)
            {
                // The map yields the row position the follow was started from, and removing it
                // clears the pending entry on success only.
                int nPos = outerActivity.followReq.remove(reqUniqueSeq).intValue();
                SimpleAccount account = outerActivity.mAdapter.getAccount(nPos);
                if(DeviceInfo.isDebugBuild())
                    DebugLog.logDebug("UserRecommendListActivity", (new StringBuilder()).append("jdoe onFollowUser seq=").append(reqUniqueSeq).append(", pos=").append(nPos).append(", accountLite=").append(account).toString());
                account.isFollowing = 1;
                // After a single change the follow-all state is checked again.
                outerActivity.checkFollowAllStatus();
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
                int pos = outerActivity.cancelFollowReq.remove(reqUniqueSeq).intValue();
                outerActivity.mAdapter.getAccount(pos).isFollowing = 0;
                outerActivity.checkFollowAllStatus();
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
            // Any other reply is matched by targetId instead; accounts not in the list are
            // ignored.
            SimpleAccount account = outerActivity.getAccountById(targetId);
            if(account != null)
            {
                // opType true means follow and sets 1; false sets 0.
                account.isFollowing = opType ? (byte)1 : 0;
                if(opType)
                    outerActivity.toast(R.string.follow_ok);
                else
                    outerActivity.toast(R.string.cancel_follow_ok);
                outerActivity.checkFollowAllStatus();
            }
        }
        // The list is redrawn for every reply, whether or not it matched a pending request.
        outerActivity.mAdapter.notifyDataSetChanged();
    }

    final UserRecommendListActivity outerActivity;

    RecommendCallback(UserRecommendListActivity activity) {
        super();
        outerActivity = activity;
    }
}
