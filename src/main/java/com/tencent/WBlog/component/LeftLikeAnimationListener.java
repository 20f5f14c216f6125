package com.tencent.WBlog.component;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * End of the left button's like animation: the icon settles and the id goes to the view's
 * handler, when the view has one.
 */
class LeftLikeAnimationListener implements Animation.AnimationListener {
    final MsgDetailActionGroupView owner;
    final ImageView icon;
    final int id;

    LeftLikeAnimationListener(MsgDetailActionGroupView owner, ImageView icon, int id) {
        this.owner = owner;
        this.icon = icon;
        this.id = id;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        icon.clearAnimation();
        if (owner.handler != null) {
            owner.handler.sendEmptyMessage(id);
        }
    }
}
