/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.audio;

/** The broadcasts of the player service. */
public class QQPlayerService {
    public static final String PLAYSTATE_CHANGED = "com.tencent.miniqqmusic.playstatechanged";
    public static final String META_CHANGED = "com.tencent.miniqqmusic.metachanged";
    public static final String PLAYBACK_COMPLETE = "com.tencent.miniqqmusic.playbackcomplete";
    public static final String SERVICE_PLAYSTART = "com.tencent.miniqqmusic.playstart";
    public static final String SERVICE_PLAYERROR = "com.tencent.miniqqmusic.playerror";
}
