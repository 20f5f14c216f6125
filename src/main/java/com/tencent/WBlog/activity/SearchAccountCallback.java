/*
 * Takes paged account search results for the search screen. Only replies whose id is in mListReq
 * are used, and each id is removed on arrival so a repeat is ignored; the list then replaces
 * mAccList and fills the header's user views.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

class SearchAccountCallback extends AccountCallbackAdapter {
    final SearchActivityV6 activity;

    @Override
    public void onAccountPageLoaded(int retId, int cmd, boolean succ, List<SimpleAccount> list, int offSet, int numPerPage) {
        if (activity.mListReq.contains(Integer.valueOf(retId))) {
            activity.mListReq.remove(Integer.valueOf(retId));
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("SearchActivityV6", (new StringBuilder()).append("[onSearchAccount]  searchList.size:").append(list.size()).toString());
            }
            activity.mAccList = list;
            activity.updateHeaderViewUsers(list);
        }
    }

    SearchAccountCallback(SearchActivityV6 searchActivity) {
        activity = searchActivity;
    }
}
