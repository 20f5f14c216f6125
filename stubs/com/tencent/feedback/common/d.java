/* Stand-in for the grey-release SDK (its query server is its maker's): it keeps what it is handed, limits call rates and schedules its queries, which find no server and report a query error. */
package com.tencent.feedback.common;

import com.tencent.feedback.gray.GrayAPI.FrequenceAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Limits how often each action may be called: at most so many times within a period. */
public class d {
    private final Map<FrequenceAction, long[]> limits = new HashMap<FrequenceAction, long[]>();
    private final Map<FrequenceAction, List<Long>> calls = new HashMap<FrequenceAction, List<Long>>();

    public synchronized void a(FrequenceAction action, int maxTimes, long period) {
        limits.put(action, new long[] { maxTimes, period });
        calls.put(action, new ArrayList<Long>());
    }

    /** Counts a call of the action; false when it is one too many for its period. */
    public synchronized boolean a(FrequenceAction action) {
        long[] limit = limits.get(action);
        if (limit == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        List<Long> times = calls.get(action);
        while (!times.isEmpty() && now - times.get(0) >= limit[1]) {
            times.remove(0);
        }
        if (times.size() >= limit[0]) {
            return false;
        }
        times.add(now);
        return true;
    }
}
