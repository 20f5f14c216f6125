/*
 * Holds a copy of the target slot, so the pushed picture can be laid out there once its slide
 * ends.
 */
package com.tencent.WBlog.component.vote;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;

/**
 * A picture pushed aside by the dragged one settles in its new slot.
 */
class ReplaceAnimationListener implements Animation.AnimationListener {
    final VotePicTableView table;
    final View view;
    final Rect rect;

    ReplaceAnimationListener(VotePicTableView table, View view, Rect rect) {
        this.table = table;
        this.view = view;
        // A copy, so later changes to the caller's rect don't move the slot.
        this.rect = new Rect(rect);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        // The slide moved only where the picture was drawn. Layout moves its real bounds into the
        // slot.
        view.layout(rect.left, rect.top, rect.right, rect.bottom);
        table.invalidate();
    }
}
