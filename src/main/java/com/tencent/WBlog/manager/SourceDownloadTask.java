package com.tencent.WBlog.manager;

import android.text.TextUtils;

import com.tencent.WBlog.feed.SourceTable;
import com.tencent.weibo.cannon.GetInitInfoResponse;

/**
 * Fetches the source table and stores the new version only after a successful save, so a failed
 * download is retried on a later init.
 */
class SourceDownloadTask extends Thread {
    final SourceVersionCallback callback;
    final GetInitInfoResponse response;

    SourceDownloadTask(SourceVersionCallback callback, GetInitInfoResponse resp) {
        this.callback = callback;
        this.response = resp;
    }

    @Override
    public void run() {
        // With a non-empty URL, a failed save keeps the stored version and, while the table is
        // still empty, loads the local file, with the bundled assets as the last fallback.
        if (!TextUtils.isEmpty(response.sourceUrl)) {
            if (SourceTable.saveSourceFile(response.sourceUrl)) {
                callback.manager.settings.setSourceVersion(response.sourceVersion);
                SourceTable.loadSourceFile();
            } else if (SourceTable.sourceMap.size() == 0 && !SourceTable.loadSourceFile()) {
                SourceTable.loadSourceFromAssets();
            }
            return;
        }

        String fallbackUrl = "http://cdn.example/microblog/client/source.txt";
        if (SourceTable.saveSourceFile(fallbackUrl)) {
            callback.manager.settings.setSourceVersion(response.sourceVersion);
            SourceTable.loadSourceFile();
            return;
        }

        // Both downloads failed, so the stored version is left unchanged.
        SourceTable.loadSourceFromAssets();
    }
}
