/* Stand-in for the statistics service's settings: nothing is reported, so the settings are not kept. */
package com.tencent.omg.WDK;

public class WDKConfig {
    public static void setAppKey(String key) {
    }

    public static void setMaxBatchReportCount(int count) {
    }

    public static void setStatSendStrategy(int strategy) {
    }

    public static void setEnableSmartReporting(boolean enable) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setEnableStatService(boolean enable) {
    }

    public static void setInstallChannel(String channel) {
    }

    public static void setMaxStoreEventCount(int count) {
    }

    public static void setMaxParallelTimmingEvents(int count) {
    }

    public static void setMaxSendRetryCount(int count) {
    }
}
