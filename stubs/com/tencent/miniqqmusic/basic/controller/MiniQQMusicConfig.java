/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.controller;

import android.os.Environment;

import java.io.File;

/** Where songs are cached and how many are kept. */
public class MiniQQMusicConfig {
    public static String getSongCachePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/miniqqmusic/song" + File.separator;
    }

    public static int getSongCacheNum() {
        return 10;
    }
}
