package com.tencent.twisper.activity.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * The views of one comment row, with those of the comment it replies to.
 */
class CommentViewHolder {
    final DetailCommentListViewAdapter adapter;
    TextView nick;
    TextView time;
    TextView content;
    View rootContainer;
    TextView rootNick;
    TextView rootTime;
    TextView rootContent;
    View moreAction;
    View rootCommentView;

    CommentViewHolder(DetailCommentListViewAdapter adapter) {
        this.adapter = adapter;
    }
}
