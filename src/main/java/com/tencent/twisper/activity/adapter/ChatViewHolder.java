package com.tencent.twisper.activity.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gallerymanager.gallery.util.Future;
import com.tencent.twisper.activity.view.ChatImageView;

/**
 * The views of one chat row: the other party's message on the left, the user's own on the right
 * with its sending state, and the picture being loaded for it.
 */
class ChatViewHolder {
    final ChatListAdapter adapter;
    TextView timeText;
    View leftLayout;
    TextView leftText;
    ChatImageView leftImage;
    View rightLayout;
    ImageView errorIcon;
    View imgProgress;
    TextView imgProgressText;
    TextView rightText;
    ChatImageView rightImage;
    View sendProgress;
    View rightImgProgress;
    TextView rightImgProgressText;
    Future<Bitmap> loadTask;

    ChatViewHolder(ChatListAdapter adapter) {
        this.adapter = adapter;
    }
}
