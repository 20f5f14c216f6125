/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.util;

import java.io.File;

public class Util {
    /** Makes the folder (and its parents) if it isn't there. */
    public static boolean ensureDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
