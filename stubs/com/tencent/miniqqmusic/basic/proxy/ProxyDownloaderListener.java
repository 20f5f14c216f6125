/* Stand-in for the music-player SDK's local proxy server (a customised small HTTP server): it does not start, so the player keeps the songs' own addresses. */
package com.tencent.miniqqmusic.basic.proxy;

/** Told how a proxied download went. */
public interface ProxyDownloaderListener {
    void onSDcardError(String url);

    void onProxyDownloaderSucceed(String url, String path);

    void onMeet403();
}
