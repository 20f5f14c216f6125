/*
 * On a successful init reply, compares the server's source version with the stored one. A newer
 * version, say 4 against a stored 3, starts a SourceDownloadTask thread. An equal or older one
 * only makes sure the source table is filled, first from the local file and then from the bundled
 * assets if that load fails.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.feed.SourceTable;
import com.tencent.WBlog.manager.callback.InitCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.GetInitInfoResponse;

class SourceVersionCallback extends InitCallbackAdapter {
    final AccountManager2 manager;

    SourceVersionCallback(AccountManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onInitInfo(int requestId, boolean success, GetInitInfoResponse resp) {
        if (!success) return;

        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug("wbsocket", "==============InitManger=============Source.TXT updated============" + resp);
        }

        int localVersion = manager.settings.getSourceVersion();
        if (resp.sourceVersion > localVersion) {
            new SourceDownloadTask(this, resp).start();
            return;
        }

        if (SourceTable.sourceMap.size() == 0 && !SourceTable.loadSourceFile()) {
            SourceTable.loadSourceFromAssets();
        }
    }
}
