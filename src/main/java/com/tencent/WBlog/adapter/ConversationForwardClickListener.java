/*
 * Opens a user profile when a conversation row's forward control is clicked. It uses the adapter's
 * context and the face URL and nick name captured at construction.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.IntentUtils;

class ConversationForwardClickListener
    implements android.view.View.OnClickListener
{
    final ConversationListAdapter adapter;
    final PrivateMsgPageItem item;
    final String faceUrl;
    final String nickName;

    ConversationForwardClickListener(ConversationListAdapter conversationlistadapter, PrivateMsgPageItem privatemsgpageitem, String s, String s1)
    {
        super();
        adapter = conversationlistadapter;
        item = privatemsgpageitem;
        faceUrl = s;
        nickName = s1;
    }

    public void onClick(View view)
    {
        // Nothing is read from the clicked view; all data was captured when the listener was
        // built.
        IntentUtils.openUserInfo(adapter.context, item.imageUrl, faceUrl, nickName, 0);
    }
}
