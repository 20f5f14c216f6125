package com.tencent.twisper.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Marks of things shown once, such as the safe code tips after the first post.
 */
public class SafeCodeStore {
    private static SafeCodeStore instance;
    private final SharedPreferences prefs;

    private SafeCodeStore(Context context) {
        prefs = context.getSharedPreferences("tw_safe_code", Context.MODE_PRIVATE);
    }

    /** Called once by the application before the screens run. */
    public static synchronized void init(Context context) {
        instance = new SafeCodeStore(context.getApplicationContext());
    }

    public static synchronized SafeCodeStore getInstance() {
        return instance;
    }

    public boolean isMarked(String key) {
        return prefs.getBoolean(key, false);
    }

    public void mark(String key) {
        prefs.edit().putBoolean(key, true).commit();
    }
}
