package com.tencent.twisper.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one notice row.
 */
class DynamicViewHolder {
    ImageView avatar;
    TextView unreadView;
    TextView lastMsgView;
    TextView timeView;
}
