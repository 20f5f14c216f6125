/*
 * Links the saved default account name to a numeric uin through native storage under the app's
 * data directory. A name made only of digits is taken as the uin itself. Loading such a name
 * parses it, and saving skips it.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.os.Environment;

import com.tencent.WBlog.JNI;

public class WBlogAccountUtilities {
    static final String TAG = "WBlogAccountUtilities";

    private WBlogAccountUtilities() {
    }

    public static long loadDefaultUserNameUinMap(Context context) {
        final String account = WBlogPreferenceUtilities.Global.getDefaultUserName(context);
        // matches needs the whole name to be digits: "12345" parses to 12345, while "a123" or ""
        // goes to the native lookup.
        if (account.matches("\\d+")) {
            return Long.parseLong(account);
        } else {
            return JNI.GetLocalUinByAccount(account, Environment.getDataDirectory()
                    + "/data/com.tencent.WBlog/");
        }
    }

    public static void saveDefaultUserNameUinMap(Context context, long uin) {
        // A zero or negative uin is logged and nothing is written.
        if (uin <= 0) {
            DebugLog.logError(TAG, "saveDefaultUserNameUinMap: uin is invalid");
            return;
        }
        final String account = WBlogPreferenceUtilities.Global.getDefaultUserName(context);
        if (!account.matches("\\d+")) {
            JNI.SaveAccountRelation(uin, account, Environment.getDataDirectory()
                    + "/data/com.tencent.WBlog/");
        }
    }

}
