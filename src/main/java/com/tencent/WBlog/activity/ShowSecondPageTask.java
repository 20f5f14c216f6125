/*
 * Runnable that looks up url in image store 1 when it runs and opens the media second page with
 * whatever the lookup returns, including null on a miss.
 */
package com.tencent.WBlog.activity;

import android.graphics.Bitmap;

class ShowSecondPageTask implements Runnable {
    final MicroblogNewInput input;
    final String url;

    ShowSecondPageTask(MicroblogNewInput microblogNewInput, String str) {
        this.input = microblogNewInput;
        this.url = str;
    }

    @Override
    public void run() {
        Bitmap bitmap = this.input.mApp.getRemoteResourceManager()
                .cacheForType(1).get(this.url);
        this.input.showMediaSecondPage(this.url, bitmap);
    }
}
