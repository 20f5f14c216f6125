/*
 * Click handler that opens the author's profile from the name text. It passes the item's author
 * id, avatar URL, nickname and zero to IntentUtils.openUserInfo, using the item view's context.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

class NameClickListener extends ClickHandlerBase {

    final MsgItemView itemView;
    final MsgItem     item;

    NameClickListener(MsgItemView itemView, Context context, MsgItem item) {
        super(context);
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void handleClick(View v) {
        IntentUtils.openUserInfo(itemView.getContext(), item.author, item.faceUrl, item.nickName, 0);
    }
}
