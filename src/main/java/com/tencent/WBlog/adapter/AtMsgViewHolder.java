package com.tencent.WBlog.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

/**
 * Caches the views of an anonymous @ row: select mark, avatar, quoted original, content and the
 * three count tips.
 */
class AtMsgViewHolder {
    ImageView checkView;
    ImageView avatarView;
    TextView originalView;
    CellTextView contentView;
    TextView tips1View;
    TextView tips2View;
    TextView tips3View;
}
