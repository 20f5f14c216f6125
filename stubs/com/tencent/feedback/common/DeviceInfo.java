/* Stand-in for the grey-release SDK (its query server is its maker's): it keeps what it is handed, limits call rates and schedules its queries, which find no server and report a query error. */
package com.tencent.feedback.common;

import android.os.Build;

public class DeviceInfo {
    public static int getApiLevelInt() {
        return Build.VERSION.SDK_INT;
    }
}
