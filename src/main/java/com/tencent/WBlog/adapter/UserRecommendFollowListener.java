/*
 * Sends a follow request for the captured account through the shared MissionRequests instance on
 * click. Unlike UserFollowClickListener, it does no network check and shows no toast.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.wbengine.MissionRequests;
import com.tencent.weibo.cannon.SimpleAccount;

class UserRecommendFollowListener
    implements android.view.View.OnClickListener
{
    final SimpleAccount account;
    final UserRecommendListAdapter adapter;

    UserRecommendFollowListener(UserRecommendListAdapter userrecommendlistadapter, SimpleAccount simpleaccount)
    {
        super();
        adapter = userrecommendlistadapter;
        account = simpleaccount;
    }

    public void onClick(View view)
    {
        MissionRequests.getInstance().setFollow(account.id, true);
    }
}
