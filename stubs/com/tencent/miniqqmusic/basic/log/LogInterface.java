/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.log;

/** Where the SDK's log lines go. */
public interface LogInterface {
    void i(String tag, String msg);

    void e(String tag, String msg);

    void d(String tag, String msg);
}
