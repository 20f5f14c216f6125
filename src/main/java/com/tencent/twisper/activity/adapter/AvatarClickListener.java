package com.tencent.twisper.activity.adapter;

import android.view.View;

/**
 * A tap on the more button of a comment row, told to the list's listener with the row's index.
 */
class AvatarClickListener implements View.OnClickListener {
    final DetailCommentListViewAdapter adapter;
    final int position;

    AvatarClickListener(DetailCommentListViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onclick(v, position);
        }
    }
}
