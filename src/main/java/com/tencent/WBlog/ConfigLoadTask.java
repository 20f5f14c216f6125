/*
 * Runnable for the app's worker thread that checks whether a proxy is set and stores the answer in
 * the static NetworkUtils.proxyEnabled flag.
 */
package com.tencent.WBlog;

import com.tencent.WBlog.utils.NetworkUtils;

class ConfigLoadTask implements Runnable {
    final MicroblogAppInterface app;

    ConfigLoadTask(MicroblogAppInterface app) {
        this.app = app;
    }

    @Override
    public void run() {
        NetworkUtils.proxyEnabled = NetworkUtils.isProxySet();
    }
}
