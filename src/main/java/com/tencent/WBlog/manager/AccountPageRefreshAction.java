/*
 * Works like the list-load action but adds a total count. The constructor captures page index,
 * flag, text, page size, list and total, and invoke hands all six to onAccountListRefreshed.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

class AccountPageRefreshAction implements CallbackAction<AccountCallback> {
    AccountPageRefreshAction(AccountManager accountManager, int pageIndex, boolean flag, String text, int pageSize, List<SimpleAccount> list, int total)
    {
        this.owner = accountManager;
        this.pageIndex = pageIndex;
        this.flag = flag;
        this.text = text;
        this.pageSize = pageSize;
        this.items = list;
        // The total reaches callbacks as the last argument, the one AccountCallback names count.
        this.total = total;
    }
    
    final boolean flag;
    final List<SimpleAccount> items;
    final AccountManager owner;
    final int pageIndex;
    final int pageSize;
    final String text;
    final int total;
    
    @Override
    public void invoke(AccountCallback callback)
    {
        callback.onAccountListRefreshed(this.pageIndex, this.flag, this.text, this.pageSize, this.items, this.total);
    }
}
