/*
 * Dispatches clicks inside one street leave-message row by view id. The nickname and avatar open
 * the author's profile, and the content area only closes any open action bar. The action icon
 * toggles this row's actions. Rebroadcast and comment close the actions, then open quick send with
 * a post attachment of that type built from the message.
 */
package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.feed.PostMsgHelper;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.utils.IntentUtils;

class StreetLeaveMsgClickListener implements View.OnClickListener {
   final StreetLeaveMsgAdapter adapter;
   final StreetLeaveMsgViewHolder holder;
   final MsgItem msg;

   StreetLeaveMsgClickListener(StreetLeaveMsgAdapter adapter, MsgItem msg, StreetLeaveMsgViewHolder holder) {
      this.adapter = adapter;
      this.msg = msg;
      this.holder = holder;
   }

   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.txt_nick:
      case R.id.img_head:
         this.adapter.hideActionsIfShown();
         // The profile is opened with the message's author, face URL and nickname.
         IntentUtils.openUserInfo(v.getContext(), this.msg.author, this.msg.faceUrl, this.msg.nickName, 0);
         break;
      case R.id.cellContent:
         this.adapter.hideActionsIfShown();
         break;
      case R.id.img_action:
         this.adapter.toggleActions(this.holder);
         break;
      case R.id.action_rebroadcast:
         this.adapter.hideActionsIfShown();
         this.adapter.openFastSend(this.holder, PostMsgHelper.buildPostAttach(PostType.REBROADCAST.value(), this.msg));
         break;
      case R.id.action_comment:
         this.adapter.hideActionsIfShown();
         this.adapter.openFastSend(this.holder, PostMsgHelper.buildPostAttach(PostType.COMMENT.value(), this.msg));
         break;
      // Clicks from any other view id are ignored.
      default:
         break;
      }

   }
}
