/*
 * Forwards clicks on the big picture to the owning PicItemView's animation click listener, and
 * does nothing when none is set.
 */
package com.tencent.WBlog.component;

import android.view.View;

class PicItemClickListener implements View.OnClickListener {
    final PicItemView owner;

    PicItemClickListener(PicItemView picItemView) {
        this.owner = picItemView;
    }

    @Override
    public void onClick(View view) {
        if (owner.animationClickListener != null) {
            owner.animationClickListener.onAnimationClick();
        }
    }
}
