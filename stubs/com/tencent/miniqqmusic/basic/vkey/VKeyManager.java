/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.vkey;

import java.util.ArrayList;

/** The key and the stream servers that the maker's servers hand out; none are had here. */
public class VKeyManager {
    public static class ExpressInfo {
        public ArrayList<String> mServers = new ArrayList<String>();
    }

    private static final VKeyManager instance = new VKeyManager();

    public final ExpressInfo mExpressInfo = new ExpressInfo();

    public static VKeyManager sharedInstance() {
        return instance;
    }

    public String getVKey() {
        return null;
    }
}
