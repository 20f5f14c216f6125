/*
 * Opens the picture viewer for a sender's face in the anonymous conversation list, with no
 * read-state check. It wraps the face URL in a single PicInf inside a new MsgItem and passes the
 * tapped view's content bounds. It also offers the bitmap cached under the sender's name.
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

class AnonyConversationPicOpenListener
    implements android.view.View.OnClickListener
{
    final AnonyConversationListAdapter adapter;
    final PrivateMsgPageItem item;

    AnonyConversationPicOpenListener(AnonyConversationListAdapter anonyconversationlistadapter, PrivateMsgPageItem privatemsgpageitem)
    {
        super();
        adapter = anonyconversationlistadapter;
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
        arraylist.add(ViewUtils.getContentBounds(view));
        Bitmap bitmap = adapter.appInterface.getRemoteResourceManager().cacheForType(1).get(item.senderName);
        // The MsgItem is newly made, so msgId is whatever MsgItem sets by default, and the current
        // picture is the one just added.
        IntentUtils.openNewPicture(view.getContext(), msgitem.picInfos, msgitem.picInfos.get(0), bitmap, msgitem.msgId, arraylist, true);
    }
}
