package com.tencent.twisper.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one chat row of the message list.
 */
class MessageViewHolder {
    ImageView avatar;
    TextView lastMsgView;
    TextView timeView;
    TextView nameView;
    ImageView genderView;
    TextView unreadView;
    View sendFailedView;
}
