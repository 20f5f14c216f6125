package com.tencent.twisper.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the whispers each user has posted from this device.
 */
public class WhisperStore {
    private final SharedPreferences prefs;

    public WhisperStore(Context context) {
        prefs = context.getSharedPreferences("tw_whispers", Context.MODE_PRIVATE);
    }

    public synchronized void addWhisper(long userId, long wid) {
        Set<String> ids = new HashSet<String>(prefs.getStringSet(String.valueOf(userId), new HashSet<String>()));
        ids.add(String.valueOf(wid));
        prefs.edit().putStringSet(String.valueOf(userId), ids).commit();
    }

    public synchronized void removeWhisper(long userId, long wid) {
        Set<String> ids = new HashSet<String>(prefs.getStringSet(String.valueOf(userId), new HashSet<String>()));
        ids.remove(String.valueOf(wid));
        prefs.edit().putStringSet(String.valueOf(userId), ids).commit();
    }

    public synchronized int getWhisperCount(long userId) {
        return prefs.getStringSet(String.valueOf(userId), new HashSet<String>()).size();
    }
}
