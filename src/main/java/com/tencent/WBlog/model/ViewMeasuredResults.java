/*
 * Process-wide cache of MeasuredText by Long key, capped at 1000 entries, plus a volatile enabled
 * switch whose writes are seen by all threads.
 */
package com.tencent.WBlog.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewMeasuredResults {
    public static LimitedHashMap cache = new LimitedHashMap(1000);

    public static class LimitedHashMap extends LinkedHashMap<Long, MeasuredText> {
        public LimitedHashMap(int capacity) {
            // accessOrder false keeps insertion order, so reads do not refresh an entry and the
            // oldest insert is evicted first.
            super(capacity, 0.75f, false);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, MeasuredText> eldest) {
            // Checked after each put. The 1001st insert raises size to 1001 and evicts the eldest
            // entry, leaving 1000.
            return size() > 1000;
        }
    }

    public static volatile boolean enabled = true;
}
