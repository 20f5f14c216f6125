package com.tencent.twisper.logic;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.WBlog.utils.DebugLog;

/**
 * Marks and reads the failure of a mission in its reply, and hands intents to the screens of this
 * process.
 */
public final class IntentErrorChecker {
    /** Not 0 when the mission failed. */
    public static final String EXTRA_ERROR = "errorCode";
    /** The text that tells the user how it went. */
    public static final String EXTRA_ERROR_STRING = "errorString";

    private IntentErrorChecker() {
    }

    public static void markError(Intent intent, int code, String message) {
        intent.putExtra(EXTRA_ERROR, code == 0 ? -1 : code);
        intent.putExtra(EXTRA_ERROR_STRING, message);
    }

    public static boolean hasError(Intent intent) {
        return intent.getIntExtra(EXTRA_ERROR, 0) != 0;
    }

    /** Broadcasts the intent to the receivers registered in this process. */
    public static void dispatch(Intent intent) {
        LocalBroadcastManager.getInstance(DebugLog.appContext).sendBroadcast(intent);
    }
}
