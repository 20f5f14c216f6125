/*
 * Click handler for a row's menu control in the anonymous conversation list. It starts the
 * adapter's loading animation on the clicked view, then reports the row's item and position to the
 * adapter's listener.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;

class AnonyConversationMenuClickListener
    implements android.view.View.OnClickListener
{
    final AnonyConversationListAdapter adapter;
    final PrivateMsgPageItem item;
    final int position;

    AnonyConversationMenuClickListener(AnonyConversationListAdapter anonyconversationlistadapter, PrivateMsgPageItem privatemsgpageitem, int i)
    {
        super();
        adapter = anonyconversationlistadapter;
        item = privatemsgpageitem;
        position = i;
    }

    public void onClick(View view)
    {
        adapter.startLoadingAnim(view);
        adapter.listener.onItemSelected(item, position);
    }
}
