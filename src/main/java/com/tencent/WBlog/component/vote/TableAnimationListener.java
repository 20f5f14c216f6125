/*
 * Finishes a drag in VotePicTableView once its return animation ends. It reads the table's
 * pressedIndex, picViews and dragRect, so these must still describe that drag when the animation
 * finishes.
 */
package com.tencent.WBlog.component.vote;

import android.view.View;
import android.view.animation.Animation;

/**
 * The dragged picture is back in its slot: it is laid out there and the drag ends.
 */
class TableAnimationListener implements Animation.AnimationListener {
    final VotePicTableView table;

    TableAnimationListener(VotePicTableView table) {
        this.table = table;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (table.pressedIndex != -1) {
            View view = (View) table.picViews.get(table.pressedIndex);
            // The animation is cleared first, so the view is drawn at the bounds set next rather
            // than by the animation.
            view.clearAnimation();
            view.layout(table.dragRect.left, table.dragRect.top, table.dragRect.right, table.dragRect.bottom);
        }
        // Both indexes go back to -1, the no-drag value, even when no picture was pressed.
        table.pressedIndex = -1;
        table.replacedIndex = -1;
        table.requestLayout();
    }
}
