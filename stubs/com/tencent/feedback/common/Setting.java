/* Stand-in for the grey-release SDK (its query server is its maker's): it keeps what it is handed, limits call rates and schedules its queries, which find no server and report a query error. */
package com.tencent.feedback.common;

public class Setting {
    /** Call limits and the query period. */
    public static class GraySetting {
        public int DoQueryMaxTimesCalled = 10;
        public long DoQueryMaxCalledPeriod = 60 * 1000L;
        public int DoUploadMaxTimesCalled = 10;
        public long DoUploadMaxCalledPeriod = 60 * 1000L;
        public long QueryLoopPeriod = 24 * 60 * 60 * 1000L;
    }

    private static final GraySetting GRAY_SETTING = new GraySetting();

    public static GraySetting getGraySetting() {
        return GRAY_SETTING;
    }
}
