/*
 * Click handler that AlbumHeaderHolder.bind creates for each message item. On click it opens the
 * user-info screen for the item's author, passing the face URL, the nickname and a trailing 0,
 * with the holder's context.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

class NickClickListener extends ClickHandlerBase {
    final AlbumHeaderHolder headerHolder;
    final MsgItem item;

    NickClickListener(AlbumHeaderHolder albumheaderholder, Context context, MsgItem msgitem) {
        super(context);
        headerHolder = albumheaderholder;
        item = msgitem;
    }

    public void handleClick(View view) {
        IntentUtils.openUserInfo(headerHolder.context, item.author, item.faceUrl, item.nickName, 0);
    }
}
