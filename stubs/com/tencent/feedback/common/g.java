/* Stand-in for the grey-release SDK (its query server is its maker's): it keeps what it is handed, limits call rates and schedules its queries, which find no server and report a query error. */
package com.tencent.feedback.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Text helpers. */
public class g {
    /** The time (ms) as a date and time of day. */
    public static String a(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /** Whether the text has more than blanks. */
    public static boolean b(String text) {
        return text != null && text.trim().length() > 0;
    }
}
