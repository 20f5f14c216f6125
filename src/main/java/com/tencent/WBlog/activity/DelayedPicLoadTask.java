/*
 * Runnable that, on each run, tries to show the first network thumbnail of the message being
 * composed, taken from in-memory image store 1. On a hit it opens the media second page with that
 * url and bitmap.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;

import com.tencent.WBlog.utils.DebugLog;

class DelayedPicLoadTask implements Runnable {
    final MicroblogNewInput input;

    DelayedPicLoadTask(MicroblogNewInput microblogNewInput) {
        this.input = microblogNewInput;
    }

    @Override
    public void run() {
        // An empty thumbnail list makes the run do nothing. Only index 0 is ever looked at, so
        // later thumbnails are ignored here.
        if (this.input.mCurrentMsg.picNetThumbPaths.size() > 0) {
            String sendPicUrl = this.input.mCurrentMsg.picNetThumbPaths
                    .get(0);
            Bitmap bitmap = this.input.mApp.getRemoteResourceManager()
                    .cacheForType(1).get(sendPicUrl);
            // On a hit, url and bitmap are passed on together, and the method returns before the
            // load request below is made.
            if (bitmap != null) {
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug("MicroblogNewInput",
                            "[delayTask]  bitamp != null");
                }
                this.input.showMediaSecondPage(sendPicUrl, bitmap);
                return;
            }
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("MicroblogNewInput",
                        "[delayTask] bitamp == null picUrl:" + sendPicUrl);
            }
            // On a miss the url is queued for loading into store 1, and nothing is shown on this run.
            this.input.mApp.getRemoteResourceManager().loadImage(sendPicUrl,
                    1);
        }
    }
}
