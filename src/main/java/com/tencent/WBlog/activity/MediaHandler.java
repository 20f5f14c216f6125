/*
 * Handler for the compose screen's media preview. what 256 shows the bitmap carried in obj, then
 * dispatches message 1051 on the app's handler. what 0 shows the stored current photo. Any other
 * code refreshes the media box from the recent image path list kept on the account manager.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class MediaHandler extends Handler {
    final MicroblogNewInput input;

    MediaHandler(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 256) {
            Bitmap bitmap = (Bitmap) msg.obj;
            // A null or recycled bitmap is skipped, but 1051 is still dispatched in both cases.
            // dispatchMessage runs it at once on the current thread instead of queueing it.
            if (!(bitmap == null || bitmap.isRecycled())) {
                this.input.mButtonBar.setPreviewBitmapWithCount(bitmap);
            }
            this.input.mApp.getMessageHandler()
                    .dispatchMessage(
                            this.input.mApp.getMessageHandler().obtainMessage(1051));
            return;
        }
        if (msg.what == 0) {
            // A null mCurrentPhoto leaves the preview as it was.
            if (this.input.mCurrentPhoto != null) {
                this.input.mButtonBar.setPreviewBitmapWithCount(this.input.mCurrentPhoto);
            }
            return;
        }
        // Any other code acts only while the finish panel is not shown. A null or empty recent list
        // shows the placeholder instead of the picture list.
        if (!this.input.mMediaBox.isFinishShown()) {
            this.input.mMediaBox.hideFinishPanel();
            if (this.input.mApp.getAccountManager2().getUserNames() == null
                    || this.input.mApp.getAccountManager2().getUserNames().size() <= 0) {
                this.input.mMediaBox.showPlaceholder();
                return;
            }
            this.input.mMediaBox.showPicGrid();
            this.input.mMediaBox.showPicList(
                    this.input.mApp.getAccountManager2().getUserNames());
        }
    }
}
