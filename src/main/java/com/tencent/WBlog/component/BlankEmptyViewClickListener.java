/*
 * Forwards clicks to the owning BlankEmptyView's listener by calling onAction; with no listener
 * set, the click is ignored.
 */
package com.tencent.WBlog.component;

import android.view.View;

class BlankEmptyViewClickListener implements View.OnClickListener {
    final BlankEmptyView owner;

    BlankEmptyViewClickListener(BlankEmptyView blankEmptyView) {
        this.owner = blankEmptyView;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onAction();
        }
    }
}
