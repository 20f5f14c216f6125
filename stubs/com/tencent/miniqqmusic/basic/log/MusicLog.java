/* Stand-in for the music-player SDK (it streams from its maker's servers and talks to its maker's music app): nothing is streamed, no service is bound, the music app is not installed. */
package com.tencent.miniqqmusic.basic.log;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's log: to the logs added, else to android.util.Log. */
public class MusicLog {
    private static final List<LogInterface> logs = new CopyOnWriteArrayList<LogInterface>();

    public static void add(LogInterface log) {
        logs.add(log);
    }

    public static void d(String tag, String msg) {
        if (logs.isEmpty()) {
            Log.d(tag, msg);
        }
        for (LogInterface log : logs) {
            log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logs.isEmpty()) {
            Log.i(tag, msg);
        }
        for (LogInterface log : logs) {
            log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (logs.isEmpty()) {
            Log.e(tag, msg);
        }
        for (LogInterface log : logs) {
            log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable e) {
        e(tag, Log.getStackTraceString(e));
    }
}
