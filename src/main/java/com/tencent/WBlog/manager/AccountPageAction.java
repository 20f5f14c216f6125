package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

import java.util.List;

/**
 * Delivers one loaded account page to each registered AccountCallback. All values are fixed at
 * construction, so every callback receives the same page data.
 */
class AccountPageAction implements CallbackAction<AccountCallback> {
    final AccountManager owner;
    final int start;
    final int limit;
    final boolean flag;
    final List items;
    final int totalCount;
    final int pageCount;

    AccountPageAction(AccountManager manager,
                      int startIdx, int pageSize, boolean isLoading,
                      List list, int total, int pages) {
        this.owner = manager;
        this.start = startIdx;
        this.limit = pageSize;
        this.flag = isLoading;
        this.items = list;
        this.totalCount = total;
        this.pageCount = pages;
    }

    @Override
    public void invoke(AccountCallback cb) {
        cb.onAccountPageLoaded(start, limit, flag, items, totalCount, pageCount);
    }
}
