/*
 * Handler that ignores what the message holds and, for each message it receives, asks its
 * AlbumImageItemView to load its image.
 */
package com.tencent.WBlog.component;

import android.os.Handler;
import android.os.Message;

class AlbumImageHandler extends Handler {
    final AlbumImageItemView itemView;

    AlbumImageHandler(AlbumImageItemView albumimageitemview) {
        itemView = albumimageitemview;
    }

    public void handleMessage(Message message) {
        itemView.loadImage();
    }
}
