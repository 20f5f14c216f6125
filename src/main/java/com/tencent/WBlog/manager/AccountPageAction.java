package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

/**
 * Delivers one loaded account page to each registered AccountCallback. All values are fixed at
 * construction, so every callback receives the same page data.
 * Built with the text argument, it passes one appended page of accounts instead; the values are
 * captured once, so every registered callback receives the same list instance.
 */
class AccountPageAction implements CallbackAction<AccountCallback> {
    final AccountManager owner;
    int start;
    int limit;
    final boolean flag;
    final List<SimpleAccount> items;
    int totalCount;
    int pageCount;
    int pageIndex;
    int pageSize;
    String text;
    int total;
    /**
     * Set only by the appending constructor.
     */
    boolean appended;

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

    AccountPageAction(AccountManager accountManager, int pageIndex, boolean flag, String text, int pageSize, List<SimpleAccount> list, int total)
    {
        this.owner = accountManager;
        this.pageIndex = pageIndex;
        this.flag = flag;
        this.text = text;
        this.pageSize = pageSize;
        this.items = list;
        this.total = total;
        this.appended = true;
    }

    @Override
    public void invoke(AccountCallback cb) {
        if (appended) {
            // Arguments must follow onAccountListAppended's parameter order. pageIndex, pageSize and
            // total are all ints, so swapping them would still compile.
            cb.onAccountListAppended(this.pageIndex, this.flag, this.text, this.pageSize, this.items, this.total);
            return;
        }
        cb.onAccountPageLoaded(start, limit, flag, items, totalCount, pageCount);
    }
}
