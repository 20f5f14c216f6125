/*
 * Opens the picture viewer for a sender's face from a conversation row, without checking read
 * state. It builds a new MsgItem whose only PicInf carries the face URL and passes that picture as
 * the current one.
 */
package com.tencent.WBlog.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.WBlog.utils.ViewUtils;
import com.tencent.weibo.cannon.PicInf;

import java.util.ArrayList;

class ConversationPicOpenClickListener
    implements android.view.View.OnClickListener
{
    final ConversationListAdapter adapter;
    final PrivateMsgPageItem item;

    ConversationPicOpenClickListener(ConversationListAdapter conversationlistadapter, PrivateMsgPageItem privatemsgpageitem)
    {
        super();
        adapter = conversationlistadapter;
        item = privatemsgpageitem;
    }

    public void onClick(View view)
    {
        MsgItem msgitem = new MsgItem();
        PicInf picinf = new PicInf();
        picinf.picUrl = item.senderFace;
        msgitem.picInfos = new ArrayList<>();
        msgitem.picInfos.add(picinf);
        ArrayList arraylist = new ArrayList();
        // The tapped view's content bounds and the bitmap cached under the sender's name go with
        // it; both are taken at click time.
        arraylist.add(ViewUtils.getContentBounds(view));
        Bitmap bitmap = adapter.appInterface.getRemoteResourceManager().cacheForType(1).get(item.senderName);
        IntentUtils.openNewPicture(view.getContext(), msgitem.picInfos, msgitem.picInfos.get(0), bitmap, msgitem.msgId, arraylist, true);
    }
}
