package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

/**
 * Passes one appended page of accounts to each callback. The values are captured once, so every
 * registered callback receives the same list instance.
 */
class AccountPageAction implements CallbackAction<AccountCallback> {
    AccountPageAction(AccountManager paramAccountManager, int paramInt1, boolean paramBoolean1, String paramString, int paramInt2, List<SimpleAccount> paramList, int paramInt3)
    {
        this.owner = paramAccountManager;
        this.pageIndex = paramInt1;
        this.flag = paramBoolean1;
        this.text = paramString;
        this.pageSize = paramInt2;
        this.items = paramList;
        this.total = paramInt3;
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
        // Arguments must follow onAccountListAppended's parameter order. pageIndex, pageSize and
        // total are all ints, so swapping them would still compile.
        callback.onAccountListAppended(this.pageIndex, this.flag, this.text, this.pageSize, this.items, this.total);
    }
}
