/*
 * Reports a click on a conversation row to the adapter's listener, with the item and position
 * captured at construction. Unlike the menu and option handlers, it starts no loading animation.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class ConversationOpenClickListener
    implements android.view.View.OnClickListener
{
    final ConversationListAdapter adapter;
    final PrivateMsgPageItem item;
    final int position;

    ConversationOpenClickListener(ConversationListAdapter conversationlistadapter, PrivateMsgPageItem privatemsgpageitem, int i)
    {
        super();
        adapter = conversationlistadapter;
        item = privatemsgpageitem;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.listener.onItemSelected(item, position);
    }
}
