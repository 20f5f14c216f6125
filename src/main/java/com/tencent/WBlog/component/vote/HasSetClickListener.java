package com.tencent.WBlog.component.vote;

import android.view.View;

/**
 * A deadline is set: offers to delete or change it.
 */
class HasSetClickListener implements View.OnClickListener {
    final VoteEditDateView view;

    HasSetClickListener(VoteEditDateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showEditDialog();
    }
}
