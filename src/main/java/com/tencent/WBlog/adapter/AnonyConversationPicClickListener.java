/*
 * Handles a click on a sender's picture in the anonymous conversation list. A read item opens the
 * sender's account through openProtocolUrl. An unread item opens the picture viewer on a
 * one-picture list built from the sender's face URL, with the cached bitmap and the tapped view's
 * content bounds.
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

class AnonyConversationPicClickListener
    implements android.view.View.OnClickListener
{
    final AnonyConversationListAdapter adapter;
    final PrivateMsgPageItem item;

    AnonyConversationPicClickListener(AnonyConversationListAdapter anonyconversationlistadapter, PrivateMsgPageItem privatemsgpageitem)
    {
        super();
        adapter = anonyconversationlistadapter;
        item = privatemsgpageitem;
    }

    public void onClick(View view)
    {
        // Read items return here, before any viewer data is built.
        if (item.isRead)
        {
            IntentUtils.openProtocolUrl(adapter.context, item.senderAccount);
            return;
        }
        MsgItem msgitem = new MsgItem();
        PicInf picinf = new PicInf();
        picinf.picUrl = item.senderFace;
        msgitem.picInfos = new ArrayList<>();
        msgitem.picInfos.add(picinf);
        ArrayList arraylist = new ArrayList();
        arraylist.add(ViewUtils.getContentBounds(view));
        // The bitmap is looked up in cache type 1 by the sender's name, not by the face URL, so it
        // is found only if it was stored under that key.
        Bitmap bitmap = adapter.appInterface.getRemoteResourceManager().cacheForType(1).get(item.senderName);
        IntentUtils.openNewPicture(view.getContext(), msgitem.picInfos, msgitem.picInfos.get(0), bitmap, msgitem.msgId, arraylist, true);
    }
}
