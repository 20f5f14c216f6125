package com.tencent.WBlog.utils;

/**
 * Ids for messages made on this device before the server gives them one.
 */
public class DateUtils {
    private static long lastId = 0;

    /**
     * The current time in milliseconds, raised past the last id given, so no two ids are equal.
     */
    public static synchronized long generateId() {
        long id = System.currentTimeMillis();
        if (id <= lastId) {
            id = lastId + 1;
        }
        lastId = id;
        return id;
    }
}
