package com.tencent.WBlog.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Uses the no-argument Handler constructor, so it binds to the looper of the thread that creates
 * it.
 */
class MediaHandler extends Handler {
    final MicroblogNewInput input;

    MediaHandler(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void handleMessage(Message msg) {
        // 256 carries a bitmap in obj. A null or recycled bitmap is skipped, but config message
        // 1051 is still dispatched.
        if (msg.what == 256) {
            Bitmap bitmap = (Bitmap) msg.obj;
            if (!(bitmap == null || bitmap.isRecycled())) {
                this.input.mButtonBar.b(bitmap);
            }
            this.input.mApp.getConfigCenter()
                    .dispatchMessage(
                            this.input.mApp.getConfigCenter().obtainMessage(1051));
            return;
        }
        // Message 0 reuses mCurrentPhoto and does nothing when it is null.
        if (msg.what == 0) {
            if (this.input.mCurrentPhoto != null) {
                this.input.mButtonBar.b(this.input.mCurrentPhoto);
            }
            return;
        }
        // Any other code acts only while mMediaBox.f() is false. A null or empty list from the ad
        // manager takes the c() path instead of a().
        if (!this.input.mMediaBox.f()) {
            this.input.mMediaBox.d();
            if (this.input.mApp.getAdManager().a() == null
                    || this.input.mApp.getAdManager().a().size() <= 0) {
                this.input.mMediaBox.c();
                return;
            }
            this.input.mMediaBox.b();
            this.input.mMediaBox.a(
                    this.input.mApp.getAdManager().a());
        }
    }
}
