/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.audio;

/** Hears a player's events. */
public interface PlayerListener {
    void onEvent(int event, int arg);
}
