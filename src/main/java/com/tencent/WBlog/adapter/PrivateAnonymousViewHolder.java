package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

/**
 * Caches the views of an anonymous private session row: edit mark, avatar, unread badge, quoted
 * original, send-failed mark, last message and time.
 */
class PrivateAnonymousViewHolder {
    ImageView editOpt;
    ImageView avatar;
    TextView newMsgText;
    TextView originalText;
    ImageView attentionIcon;
    CellTextView contentView;
    TextView timeText;
}
