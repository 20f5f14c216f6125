/*
 * Click handler that opens the author's profile from a message's avatar. It passes the item's
 * author id, avatar URL and nickname to IntentUtils.openUserInfo, with a final argument of zero.
 * It uses the item view's context, not the one given to the constructor.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.IntentUtils;

class AvatarClickListener extends ClickHandlerBase {

    final MsgItemView itemView;
    final MsgItem     item;

    AvatarClickListener(MsgItemView itemView, Context context, MsgItem item) {
        super(context);
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void handleClick(View v) {
        IntentUtils.openUserInfo(itemView.getContext(), item.author, item.faceUrl,item.nickName, 0);
    }
}
