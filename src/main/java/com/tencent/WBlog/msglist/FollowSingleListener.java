package com.tencent.WBlog.msglist;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.NetworkUtils;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.MissionRequests;
import com.tencent.weibo.cannon.SimpleAccount;

/**
 * Follow button of a single-user recommendation. With no network only the network-error toast
 * shows; otherwise the follow request goes out for the account's name, and the card updates its
 * buttons when the follow-state event (1091) arrives.
 */
class FollowSingleListener implements View.OnClickListener {
    final RecommendMediaArea area;
    final SimpleAccount account;
    final String name;

    FollowSingleListener(RecommendMediaArea area, SimpleAccount account, String name) {
        this.area = area;
        this.account = account;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable()) {
            WBlogUtils.showResToastIf(area.getContext(), R.string.street_view_loading_neterror_txt, true);
            return;
        }
        MissionRequests.getInstance().setFollow(name, true);
    }
}
