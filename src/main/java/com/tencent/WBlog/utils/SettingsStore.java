/*
 * Keeps small settings in private SharedPreferences files. The splash version string goes in
 * "storage_splash". Each user's background path and version go in "userinfo_bg", under keys made
 * by appending the uid to a fixed prefix. The background methods use the application context from
 * MicroblogAppInterface rather than a caller's context.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;

public class SettingsStore {
    /**
     * 读取闪屏页的版本号
     */
    public static final String getSplashVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences("storage_splash", Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been stored.
        return sp.getString("version", "");
    }

    public static final void setSplashVersion(Context context, String version) {
        SharedPreferences sp = context.getSharedPreferences("storage_splash", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("version", version);
        editor.commit();
    }
    
    /**
     * @param oldVerson
     * @param newVerson
     * @return true if newVerson > oldVerson
     */
    public static boolean isVersionNewer(String oldVerson, String newVerson) {
        // Plain lexicographic comparison: "1.10" is not newer than "1.9", because '1' sorts before
        // '9'. A null on either side gives false.
        if (oldVerson != null && newVerson != null && newVerson.compareTo(oldVerson) > 0) {
            return true;
        }
        return false;
    }
    
    public static void saveBackground(BackgroundInfo info, String uid) {
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("userinfo_bg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // There is no separator between prefix and uid: uid "42" gives "bg_pic42", and a null uid
        // gives "bg_picnull".
        editor.putString("bg_pic" + uid, info.picPath);
        editor.putInt("bg_version" + uid, info.version);
        editor.commit();
    }
    
    public static BackgroundInfo loadBackground(String uid) {
        Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("userinfo_bg", Context.MODE_PRIVATE);
        String picPath = sp.getString("bg_pic" + uid, "");
        BackgroundInfo b = null;
        // A missing or empty path means there is no background, so null is returned even if a
        // version is stored.
        if (!TextUtils.isEmpty(picPath)) {
            int version = sp.getInt("bg_version" + uid, 0);
            b = new BackgroundInfo();
            b.picPath = picPath;
            b.version = version;
        }
        return b;
    }
}
