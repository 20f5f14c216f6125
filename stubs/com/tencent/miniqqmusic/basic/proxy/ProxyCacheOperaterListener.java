/* Stand-in for the music-player SDK's local proxy server (a customised small HTTP server): it does not start, so the player keeps the songs' own addresses. */
package com.tencent.miniqqmusic.basic.proxy;

/** Told when a proxied song starts and ends playing. */
public interface ProxyCacheOperaterListener {
    void onPlayStart(String realUrl);

    void onPlayEnd(String realUrl);
}
