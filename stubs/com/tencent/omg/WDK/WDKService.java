/* Stand-in for the statistics service: events are not reported anywhere. */
package com.tencent.omg.WDK;

import android.content.Context;

public class WDKService {
    public static void trackCustomEvent(Context context, String event) {
    }
}
