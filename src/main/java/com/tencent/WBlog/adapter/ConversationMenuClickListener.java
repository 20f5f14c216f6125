/*
 * Menu click handler for a conversation row. It starts the adapter's loading animation on the
 * clicked view, then passes the row's item and position to the adapter's listener.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class ConversationMenuClickListener
    implements android.view.View.OnClickListener
{
    final ConversationListAdapter adapter;
    final PrivateMsgPageItem item;
    final int position;

    ConversationMenuClickListener(ConversationListAdapter conversationlistadapter, PrivateMsgPageItem privatemsgpageitem, int i)
    {
        super();
        adapter = conversationlistadapter;
        item = privatemsgpageitem;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.startLoadingAnim(view);
        adapter.listener.onItemSelected(item, position);
    }
}
