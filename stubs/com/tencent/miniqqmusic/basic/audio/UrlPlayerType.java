/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.audio;

/** How songs from an address are played. */
public enum UrlPlayerType {
    USE_URL_PLAYER
}
