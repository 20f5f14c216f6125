/*
 * Relays account search pages from the account manager's callbacks to one UserSearchDataSource.
 */
package com.tencent.WBlog.search;

import com.tencent.WBlog.manager.callback.AccountCallbackAdapter;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

/**
 * Account search pages (AccountSearchRequest) for one UserSearchDataSource.
 */
class UserSearchCallback extends AccountCallbackAdapter {
    final UserSearchDataSource source;

    UserSearchCallback(UserSearchDataSource source) {
        this.source = source;
    }

    /**
     * Only seq, hasMore and the list go on; resultCode, total and page are dropped, and the source
     * takes a null list as a failure.
     */
    @Override
    public void onAccountPageLoaded(int seq, int resultCode, boolean hasMore, List<SimpleAccount> accounts,
            int total, int page) {
        source.onSearchResult(seq, hasMore, accounts);
    }
}
