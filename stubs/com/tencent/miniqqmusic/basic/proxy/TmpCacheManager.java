/* Stand-in for the music-player SDK's local proxy server (a customised small HTTP server): it does not start, so the player keeps the songs' own addresses. */
package com.tencent.miniqqmusic.basic.proxy;

import android.os.Handler;
import android.os.Looper;

/** The proxy's temporary files; there is no place for them here. */
public class TmpCacheManager {
    private static TmpCacheManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TmpCacheManager getInstances() {
        if (instance == null) {
            instance = new TmpCacheManager();
        }
        return instance;
    }

    /** Takes the proxy's notices (such as a song's end); there are no files to drop. */
    public Handler getHandler() {
        return handler;
    }

    /** The folder for temporary files, or null when there is none. */
    public String getProperPath(boolean create) {
        return null;
    }
}
