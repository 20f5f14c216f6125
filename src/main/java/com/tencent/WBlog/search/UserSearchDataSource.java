/*
 * Pages an account search through the account manager's search cache and shows the results in a
 * UserListAdapterV6 bound to the given page view. Answers arrive through a UserSearchCallback
 * registered in the account manager's callbacks. The base onPageResult turns each answer into an
 * action. Accepted pages reset or extend the adapter before the AccSearchListener hears of them.
 */
package com.tencent.WBlog.search;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.adapter.UserListAdapterV6;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.List;

/**
 * Account search through the search account cache (AccountManager slot 3), listed in the page's
 * list view.
 */
public class UserSearchDataSource extends SearchDataSource {
    private AccSearchListener listener;
    private UserListAdapterV6 adapter;

    public UserSearchDataSource(Context context, View userPage, DATA_SOURCE_TYPE type) {
        super(context, type);
        // List type 3 is the user search list.
        adapter = new UserListAdapterV6(context, userPage, 3);
        registry = MicroblogAppInterface.getInstance().getAccountManager().getCallbacks();
        callback = new UserSearchCallback(this);
    }

    public void attach(AccSearchListener parent) {
        listener = parent;
    }

    @Override
    protected int requestPage() {
        return MicroblogAppInterface.getInstance().getAccountManager().getAccountCache(3)
                .requestAccountList(query, currentPage);
    }

    /**
     * A failed page comes with a null list.
     */
    void onSearchResult(int seq, boolean hasMore, List<SimpleAccount> accounts) {
        boolean success = accounts != null;
        int action = onPageResult(seq, success, hasMore);
        // A negative action drops the answer entirely, so neither the list nor the listener
        // changes.
        if (action < 0) {
            return;
        }
        if (success) {
            if (action == 0) {
                // Action 0 is a refresh, so the list is replaced; any other accepted action
                // appends the page.
                adapter.resetItems(accounts);
            } else {
                adapter.appendItems(accounts);
            }
        }
        if (listener != null) {
            listener.onAccSearchDataChanged(success, action, hasMore, type);
        }
    }

    @Override
    public BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void release() {
        super.release();
        adapter.recycle();
    }
}
