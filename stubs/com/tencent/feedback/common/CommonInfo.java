/* Stand-in for the grey-release SDK (its query server is its maker's): it keeps what it is handed, limits call rates and schedules its queries, which find no server and report a query error. */
package com.tencent.feedback.common;

import android.content.Context;

/** Who and what the queries are about: the user, the app and its version. */
public class CommonInfo {
    private static CommonInfo instance;

    private final Context context;
    private String userid;
    private String appId;
    private String productVersion;

    private CommonInfo(Context context, String userid, String appId) {
        this.context = context;
        this.userid = userid;
        this.appId = appId;
    }

    public static synchronized CommonInfo getCommonInfo() {
        return instance;
    }

    public static synchronized void createCommonInfo(Context context, String userid, String appId) {
        instance = new CommonInfo(context, userid, appId);
    }

    public synchronized String getUserid() {
        return userid;
    }

    public synchronized void setUserid(String userid) {
        this.userid = userid;
    }

    public synchronized void setAPPId(String appId) {
        this.appId = appId;
    }

    public synchronized void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }
}
