/*
 * Captures the arguments of one account-list load in final fields, then forwards them unchanged to
 * onAccountListLoaded on every callback it is invoked with. Each listener sees the same page
 * index, flag, text, page size and list, and the list is held by reference.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

class AccountListAction implements CallbackAction<AccountCallback> {
    AccountListAction(AccountManager accountManager, int pageIndex, boolean flag, String text, int pageSize, List<SimpleAccount> list)
    {
        this.owner = accountManager;
        this.pageIndex = pageIndex;
        this.flag = flag;
        this.text = text;
        this.pageSize = pageSize;
        this.items = list;
    }
    
    final boolean flag;
    final List<SimpleAccount> items;
    final AccountManager owner;
    final int pageIndex;
    final int pageSize;
    final String text;
    
    @Override
    public void invoke(AccountCallback callback)
    {
        // The argument order must match onAccountListLoaded: page index, flag, text, page size,
        // then the list.
        callback.onAccountListLoaded(this.pageIndex, this.flag, this.text, this.pageSize, this.items);
    }
}
