package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

/**
 * Caches the views of a private session row (PrivateSessionListAdapter keeps it as the row's
 * tag): edit mark, avatar, name, unread badge, send-failed mark, last message, time and the
 * sending label.
 */
class DeleteMsgNegativeClickListener {
    ImageView checkIcon;
    ImageView avatar;
    TextView nameText;
    TextView newMsgText;
    ImageView sendFailIcon;
    CellTextView contentView;
    TextView timeText;
    TextView sendingText;
}
