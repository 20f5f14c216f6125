/*
 * Relays BigPicView load events to PicItemView's handler. Updates become progress messages, finish
 * becomes a progress message of 100 with no byte info, and prepare sends message 257.
 */
package com.tencent.WBlog.component;

import android.os.Message;

import com.tencent.WBlog.activity.imageprocess.ImageLoadCallback;

class PicViewCallback extends ImageLoadCallback {
    final PicItemView owner;

    PicViewCallback(PicItemView picItemView) {
        super();
        this.owner = picItemView;
    }

    @Override
    public void onUpdate(int progress, ProgressInfo info) {
        owner.postProgress(progress, info);
    }

    @Override
    public void onFinish() {
        owner.postProgress(100, null);
    }

    @Override
    public void onPrepare() {
        Message message = Message.obtain();
        message.what = 257;
        owner.handler.sendMessage(message);
    }
}
