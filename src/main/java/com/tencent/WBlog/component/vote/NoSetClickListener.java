package com.tencent.WBlog.component.vote;

import android.view.View;

/**
 * No deadline yet: offers the periods to pick from.
 */
class NoSetClickListener implements View.OnClickListener {
    final VoteEditDateView view;

    NoSetClickListener(VoteEditDateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showPickDialog();
    }
}
