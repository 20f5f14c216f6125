package com.tencent.WBlog.adapter;

import com.tencent.WBlog.msglist.IndexListener;

/**
 * Passes list index changes straight to the adapter as its footer page state.
 */
class UserListItemListener
    implements IndexListener
{
    final UserListAdapterV6 adapter;

    UserListItemListener(UserListAdapterV6 userlistadapterv6)
    {
        super();
        adapter = userlistadapterv6;
    }

    @Override
    public void onIndexChanged(int i)
    {
        adapter.selectPage(i);
    }
}
