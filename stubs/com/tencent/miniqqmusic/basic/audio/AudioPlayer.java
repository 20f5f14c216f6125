/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.audio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AudioPlayer {
    /** Songs (by id) that the local player failed to open. */
    public static final Map<Long, Boolean> sDecodeLocalPlayerState = new ConcurrentHashMap<Long, Boolean>();
}
