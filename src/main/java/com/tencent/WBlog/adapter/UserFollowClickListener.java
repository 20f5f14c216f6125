/*
 * Sends a follow request for the captured account when clicked, but first checks the network. With
 * no network it shows a resource toast through the adapter's application context and sends
 * nothing.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.weibo.cannon.SimpleAccount;

class UserFollowClickListener
    implements android.view.View.OnClickListener
{
    final SimpleAccount account;
    final AbstractAsynImageAdapter adapter;

    UserFollowClickListener(AbstractAsynImageAdapter userlistadapterv6, SimpleAccount simpleaccount)
    {
        super();
        adapter = userlistadapterv6;
        account = simpleaccount;
    }

    public void onClick(View view)
    {
        if (!NetworkUtils.isNetworkAvailable())
        {
            WBlogUtils.showResToastIf(adapter.appInterface.getApplicationContext(), R.string.street_view_loading_neterror_txt, true);
            return;
        } else
        {
            // The follow flag is passed as true; this listener has no path that unfollows.
            MissionRequests.getInstance().setFollow(account.id, true);
            return;
        }
    }
}
