/* Stand-in for the statistics service's settings: no crash reports are sent. */
package com.tencent.stat;

public class StatConfig {
    public static void setAutoExceptionCaught(boolean caught) {
    }
}
