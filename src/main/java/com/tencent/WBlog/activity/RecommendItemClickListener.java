/*
 * Row click handler for the recommended-users list. A tap on the last row while the adapter's page
 * index is 0 loads more. Any other row opens that user's profile when its item is a SimpleAccount.
 */
package com.tencent.WBlog.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.SimpleAccount;

class RecommendItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int pos, long id)
    {
        if(DeviceInfo.isDebugBuild())
        {
            DebugLog.logDebug("UserRecommendListActivity", (new StringBuilder()).append("jdoe onItemClick position=").append(pos).append(", view=").append(view).toString());
            DebugLog.logDebug("UserRecommendListActivity", (new StringBuilder()).append("jdoe onItemClick parent.getAdapter().getCount()==").append(listView.getAdapter().getCount()).append(", parent.getAdapter().getItem=").append(listView.getAdapter().getItem(pos)).toString());
        }
        // With 21 rows, position 20 loads more only on page index 0; on other pages it is handled
        // like any other row.
        if(pos == listView.getAdapter().getCount() - 1 && outerActivity.mAdapter.getPageIndex() == 0)
        {
            outerActivity.doLoadMore();
        } else
        if(pos <= listView.getAdapter().getCount() - 1)
        {
            // Items that are not a SimpleAccount do nothing.
            Object item = listView.getAdapter().getItem(pos);
            if(item != null && (item instanceof SimpleAccount))
                IntentUtils.openUserInfo(outerActivity, (SimpleAccount)item, 1);
        }
    }

    final UserRecommendListActivity outerActivity;

    RecommendItemClickListener(UserRecommendListActivity activity) {
        super();
        outerActivity = activity;
    }
}
