package com.tencent.WBlog.msglist;

import android.view.animation.Animation;

/**
 * End of the like or unlike animation of a comment row: the icon settles. The like state was
 * already flipped and rebound by the click listener.
 */
class CommentLikeAnimationListener implements Animation.AnimationListener
{
  final CommentLikeClickListener listener;

  CommentLikeAnimationListener(CommentLikeClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.listener.likeIcon.clearAnimation();
  }
}
