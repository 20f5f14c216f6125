/*
 * Ignores resets. On each size change, it dispatches message 1060 synchronously through the app's
 * message handler, without passing on the width or height.
 */
package com.tencent.WBlog.component;

import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;

class PicItemDownloadListener implements SizeListener {
    final PicItemView owner;

    PicItemDownloadListener(PicItemView picItemView) {
        this.owner = picItemView;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSizeChanged(int width, int height) {
        Message message = MicroblogAppInterface.getInstance().getMessageHandler().obtainMessage(1060);
        MicroblogAppInterface.getInstance().getMessageHandler().dispatchMessage(message);
    }
}
