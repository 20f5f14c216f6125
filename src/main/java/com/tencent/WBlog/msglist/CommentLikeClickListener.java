/*
 * Toggles the like state of a comment when its like icon is tapped. It sends a like or unlike
 * request for the view's currentItem, plays the like animation on the icon, flips isLikeMsg, moves
 * likeMsgCnt by one and redraws through bindLikeView.
 */
package com.tencent.WBlog.msglist;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.wbengine.MissionRequests;

class CommentLikeClickListener
  implements View.OnClickListener
{
  final MsgItem item;
  final ImageView likeIcon;
  final TextView likeNumView;
  final MsgItemViewComment outerComment;

  CommentLikeClickListener(MsgItemViewComment msgItemViewComment, MsgItem msgItem, ImageView imageView, TextView textView)
  {
    this.outerComment = msgItemViewComment;
    this.item = msgItem;
    this.likeIcon = imageView;
    this.likeNumView = textView;
  }

  @Override
  public void onClick(View v)
  {
    boolean bool = true;
    // An already-liked item sends 1 and loses one like; an unliked item sends 0 and gains one. No
    // result from the request is checked before the local item changes.
    if (this.item.isLikeMsg)
    {
      MicroblogAppInterface.getInstance();
      MissionRequests.getInstance().likeMessage(this.outerComment.currentItem, (byte)1);
      Animation animation = AnimationUtils.loadAnimation(this.outerComment.getContext(), R.anim.people_like);
      animation.setAnimationListener(new CommentLikeAnimationListener(this));
      this.likeIcon.startAnimation(animation);
      this.item.isLikeMsg = this.item.isLikeMsg ? false : bool;
      // Example: 5 likes become 4; at 0, bindLikeView hides the count text.
      this.item.likeMsgCnt--;
      this.outerComment.bindLikeView(this.item, this.likeNumView, this.likeIcon);
    }
    else
    {
      MicroblogAppInterface.getInstance();
      MissionRequests.getInstance().likeMessage(this.outerComment.currentItem, (byte)0);
      this.item.isLikeMsg = this.item.isLikeMsg ? false : bool;
      Animation animation = AnimationUtils.loadAnimation(this.outerComment.getContext(), R.anim.people_like);
      animation.setAnimationListener(new CommentLikeAnimationListener(this));
      this.likeIcon.startAnimation(animation);
      // Example: 0 likes become 1, which makes the count text visible again.
      this.item.likeMsgCnt++;
      this.outerComment.bindLikeView(this.item, this.likeNumView, this.likeIcon);
    }
  }
}
