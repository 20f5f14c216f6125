/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.ui;

/** Opens the maker's music app, which is not installed here. */
public class MiniMusicManager {
    /** Broadcast by the music app to ask for a sign-in. */
    public static final String QQ_MUSIC_REQUST_LOGIN = "com.tencent.miniqqmusic.requestlogin";

    private static final MiniMusicManager instance = new MiniMusicManager();

    public static MiniMusicManager getInstance() {
        return instance;
    }

    public boolean openQQMusicClient() {
        return false;
    }
}
