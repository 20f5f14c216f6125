package com.tencent.WBlog.msglist;

import android.view.animation.Animation;

/**
 * End of the "+1" praise animation of a message row: the floating text is hidden again.
 */
class PraiseAnimationListener implements Animation.AnimationListener
{
    final MsgItemViewNormal view;

    PraiseAnimationListener(MsgItemViewNormal view)
    {
        this.view = view;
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
        view.hidePraiseAnimation();
    }
}
