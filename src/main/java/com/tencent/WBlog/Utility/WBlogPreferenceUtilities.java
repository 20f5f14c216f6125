/*
 * Stores app settings in Android SharedPreferences, split between one shared file named "setting"
 * (Global) and per-account files whose names are a prefix followed by the uin held in mUin.
 * Downloads, NameDisplaySetting and LocationSetting each fix a prefix and keys and go through the
 * generic typed getters and setters. setUin must therefore run before those groups hold real data:
 * with uin 0, reads fall back to defaults (0 for getLong) and writes are dropped. update migrates
 * older layouts step by step into this one, ending with the marker "2.1" in the shared file. Every
 * write uses commit(), so it is saved before the call returns.
 */
package com.tencent.WBlog.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.WBlog.App.WBlogApp;

import java.io.File;

public final class WBlogPreferenceUtilities
{
    /**
     * Current account number shared by all the per-account helpers; 0 means none is set and turns
     * their reads into defaults and their writes into no-ops.
     */
    private static long mUin = 0;
    private WBlogPreferenceUtilities()
    {

    }

    /**
     * Switches every per-account read and write to the files named prefix + uin; until this is
     * called with a non-zero value, nothing per-account is stored.
     */
    public static void setUin(long uin)
    {
        mUin = uin;
    }

    /**
     * Values in the single file "setting", independent of mUin, so they are readable before any
     * uin is set.
     */
    public static class Global
    {
        private static final String PREFERENCEFILE    = "setting";
        private static final String keyUserName       = "username";
        private static final String keyMd5Password    = "md5password";
        private static final String keyRememberPassword = "rememberpassword";
        private static final String keyAutoLogin      = "autologin";
        private static final String keyPreferenceVer  = "preferenceversion";
        private static final String keyFromRegister   = "isFromRegister";
        public  static String getDefaultUserName(Context context)
        {
            // These values are not per user, so they stay the same
            // across accounts.
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            // Empty string when no name was ever saved.
            return settings.getString(keyUserName, "");
        }

        public  static void setDefaultUserName(Context context, String userName)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(keyUserName, userName);
            // commit() stores the value before returning, so a following read, such as the
            // migration code, sees it.
            editor.commit();
        }

        public  static String getMD5Password(Context context)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            return settings.getString(keyMd5Password, "");
        }

        public  static void setMD5Password(Context context, String md5Password)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(keyMd5Password, md5Password);
            editor.commit();
        }

        public  static boolean getRememberPassword(Context context)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            // False until set; auto-login below has the same default.
            return settings.getBoolean(keyRememberPassword, false);
        }

        public  static void setRememberPassword(Context context, boolean rememberPassword)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(keyRememberPassword, rememberPassword);
            editor.commit();
        }

        public  static String getPreferenceVer(Context context)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            // Empty string when unset; isVer2_1 compares this with "2.1", so the empty default
            // reads as not yet migrated.
            return settings.getString(keyPreferenceVer, "");
        }

        public  static void setPreferenceVer(Context context, String ver)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(keyPreferenceVer, ver);
            editor.commit();
        }

        public  static boolean getAutoLogin(Context context)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            return settings.getBoolean(keyAutoLogin, false);
        }

        public  static void setAutoLogin(Context context, boolean autoLogin)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(keyAutoLogin, autoLogin);
            editor.commit();
        }

        public static boolean getFromRegister(Context context)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            return settings.getBoolean(keyFromRegister, false);
        }

        public static void setFromRegister(Context context, boolean isFromRegister)
        {
            SharedPreferences settings = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(keyFromRegister, isFromRegister);
            editor.commit();
        }
    }

    /**
     * Download progress and metadata, stored per account in the file "downloadsprefix" + uin, so
     * nothing is saved or read back while uin is 0.
     */
    public static class Downloads
    {
        private static final String DOWNLADS_URL = "downloadsurl";
        private static final String CURRENT_BYTES = "currentbytes";
        private static final String TOTAL_BYTES = "totalbytes";
        private static final String DOWNLOAD_STATUS = "downloadstatus";
        private static final String FILE_URI = "fileuri";
        private static final String PACKAGE_DESCRIPTION = "pacakgedescription";
        private static final String DOWNLOADS_PREFIX = "downloadsprefix";
        /**
         * Codes stored under downloadstatus; getDownloadStatus falls back to STATUS_NONE when
         * nothing is stored or no uin is set.
         */
        public static final int STATUS_NONE = 1;
        public static final int STATUS_DOWNLOADING = 2;
        public static final int STATUS_FINISHED = 3;

        public static  void setDownloadsUrl(Context context, String url)
        {
            setString(context, DOWNLOADS_PREFIX, DOWNLADS_URL, url);
        }

        public static String getDownloadsUrl(Context context)
        {
            // Null rather than an empty string when unset, as for the file URI and description.
            return getString(context, DOWNLOADS_PREFIX, DOWNLADS_URL, null);
        }

        public static void setTotalBytes(Context context, int len)
        {
            setInt(context, DOWNLOADS_PREFIX, TOTAL_BYTES, len);
        }

        public static int getTotalBytes(Context context)
        {
            return getInt(context, DOWNLOADS_PREFIX, TOTAL_BYTES, 0);
        }

        public static void setCurrentBytes(Context context, int len)
        {
            setInt(context, DOWNLOADS_PREFIX, CURRENT_BYTES, len);
        }

        public static int getCurrentBytes(Context context)
        {
            return getInt(context, DOWNLOADS_PREFIX, CURRENT_BYTES, 0);
        }

        public static void setDownloadStatus(Context context, int status)
        {
            setInt(context, DOWNLOADS_PREFIX, DOWNLOAD_STATUS, status);
        }

        public static int getDownloadStatus(Context context)
        {
            return getInt(context, DOWNLOADS_PREFIX, DOWNLOAD_STATUS, STATUS_NONE);
        }

        public static void setFileUri(Context context, String uri)
        {
            setString(context, DOWNLOADS_PREFIX, FILE_URI, uri);
        }

        public static String getFileUri(Context context)
        {
            return getString(context, DOWNLOADS_PREFIX, FILE_URI, null);
        }

        public static void setDescription(Context context, String description)
        {
            setString(context, DOWNLOADS_PREFIX, PACKAGE_DESCRIPTION, description);
        }

        public static String getDescription(Context context)
        {
            return getString(context, DOWNLOADS_PREFIX, PACKAGE_DESCRIPTION, null);
        }
    }

    /**
     * Per-account flag that reads as true both when the key is absent and when no uin is set.
     */
    public static class NameDisplaySetting
    {
        private static final String PREFERENCEFILEPREFIX    = "namedisplaysetting";
        private static final String keyNameDisplayCheck     = "namedisplaychecked";

        public static boolean getNameDisplayChecked(Context context)
        {
            return getBoolean(context, PREFERENCEFILEPREFIX, keyNameDisplayCheck, true);
        }

        public static void setNameDisplayCheck(Context context, boolean checked)
        {
            setBoolean(context, PREFERENCEFILEPREFIX, keyNameDisplayCheck, checked);
        }
    }

    public static class LocationSetting
    {
        private static final String LOCATIONFILEPREFIX = "locationsetting";
        private static final String keyLocationChecked = "locationchecked";

        public static boolean getLocationStatus(Context context)
        {
            // Goes through the three-argument getBoolean, so the default here is false.
            return getBoolean(context, LOCATIONFILEPREFIX, keyLocationChecked);
        }


        public static void setLocationStatus(Context context, boolean checked)
        {
            setBoolean(context, LOCATIONFILEPREFIX, keyLocationChecked, checked);
        }
    }


    /**
     * Builds the path of a preferences XML under the data directory for the package
     * com.tencent.WBlog and deletes it; the boolean result of delete is ignored, so a missing file
     * raises no error.
     */
    private static void deletePreferenceFile(String filename)
    {
        String dataDir = Environment.getDataDirectory() + "/data/com.tencent.WBlog/shared_prefs/";
        String fileName = dataDir + filename + ".xml";
        File file = new File(fileName);
        file.delete();
    }


    /**
     * Each migration step checks the detected version and skips itself once applied, so calling
     * this on every start leaves an up-to-date install unchanged.
     */
    public static  void update(Context context)
    {
        int ver = getLastVer(context);
        updateTo2_1(context, ver);
    }

    /**
     * Checks the newest layout first: 3 when the marker is "2.1", 2 when "setting" holds
     * isautoupdata, 1 when the old default preferences hold autoupdate_checkbox, else 0 for a
     * fresh or unknown install.
     */
    private static int getLastVer(Context context)
    {
        int ver = 0;
        if(isVer2_1(context) == true)
        {
            ver = 3;
        }
        else if(isVer2_0(context) == true)
        {
            ver = 2;
        }
        else if(isVer1_3(context) == true)
        {
            ver = 1;
        }

        return ver;
    }

    //preferences name: com.tencent.WBlog_preferences
    private static boolean isVer1_3(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("com.tencent.WBlog_preferences", Context.MODE_PRIVATE);
        return settings.contains("autoupdate_checkbox");
    }

    /**
     * Layout 1 only needs autoupdate_checkbox to exist; at version 0 it is written as false so the
     * next step has a value to copy.
     */
    private static void updateTo1_3(Context context, int ver)
    {
        if(ver < 1)
        {
            SharedPreferences settings = context.getSharedPreferences("com.tencent.WBlog_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("autoupdate_checkbox", false);
            editor.commit();
        }
    }

    //preference file: setting
    private static boolean isVer2_0(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        return settings.contains("isautoupdata");
    }

    /**
     * Below version 2: first ensures layout 1, then copies the auto-update flag into "setting" as
     * isautoupdata and, only when it is true, the interval from autoupdate_list (default 5) as
     * autoupdatatime, then deletes the old file. At version 0 this writes false, copies false and
     * skips the interval.
     */
    private static void updateTo2_0(Context context, int ver)
    {
        if(ver < 2)
        {
            updateTo1_3(context, ver);
            SharedPreferences settingsOld = context.getSharedPreferences("com.tencent.WBlog_preferences", Context.MODE_PRIVATE);
            boolean isAutoUpataOld = settingsOld.getBoolean("autoupdate_checkbox", false);

            SharedPreferences settingsNew = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settingsNew.edit();
            editor.putBoolean("isautoupdata", isAutoUpataOld);
            if(isAutoUpataOld)
            {
                int nUpateMin = settingsOld.getInt("autoupdate_list", 5);
                editor.putInt("autoupdatatime", nUpateMin);
            }
            // Committed before the delete, so the copied values are saved in "setting" before the
            // old file goes.
            editor.commit();
            deletePreferenceFile("com.tencent.WBlog_preferences");
        }
    }

    //preferece file: setting
    private static boolean isVer2_1(Context context)
    {
        // getPreferenceVer returns "" rather than null when unset, so equals is never called on
        // null.
        return Global.getPreferenceVer(context).equals("2.1");
    }

    //preferences name: preferences
    private static void updateTo2_1(Context context, int ver)
    {
        // Below version 3: earlier steps run first, since this step builds on the "setting" file
        // they produce.
        if(ver < 3)
        {
            updateTo2_0(context, ver);
            // Copies remember-password, auto-login, user name and password hash from the old
            // "preferences" file into Global; missing keys give false or empty strings.
            SharedPreferences settings = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
            Boolean rememberPassword = settings.getBoolean("IsRemember", false);
            Global.setRememberPassword(context, rememberPassword);
            Boolean autoLogin = settings.getBoolean("IsAutoLogin", false);
            Global.setAutoLogin(context, autoLogin);

            String userName = settings.getString("username", "");
            Global.setDefaultUserName(context, userName);

            String md5Password = settings.getString("passwordHash", "");
            Global.setMD5Password(context, md5Password);

            //add account: uin, username, password
            long uin = WBlogAccountUtilities.loadDefaultUserNameUinMap(context);
            // Registers the migrated name and hash with the account manager under the uin loaded
            // above and makes it the app's current uin; the application context must be a WBlogApp
            // or the cast throws.
            WBlogApp app = (WBlogApp)(context.getApplicationContext());
            app.getWBlogAccountInfoManager().addAccount(uin, userName, md5Password);
            app.setUin(uin);

            // The marker is written last; if anything above throws, it stays unset and the whole
            // step runs again on the next update call.
            deletePreferenceFile("preferences");
            Global.setPreferenceVer(context, "2.1");
        }
    }

    /**
     * The short overloads differ only in the default they pass: "" here, 0 for getInt and getLong,
     * false for getBoolean.
     */
    public static  String getString(Context context, String prefix, String key)
    {
        return getString(context, prefix, key, "");
    }

    /**
     * With no uin set, defaultValue is returned.
     */
    public static String getString(Context context, String prefix, String key, String defaultValue)
    {
        // With no uin there is no per-account file to read, so the given default comes back
        // unchanged.
        if(0 == mUin)
        {
            return defaultValue;
        }

        // The uin is appended as decimal digits, e.g. prefix "downloadsprefix" with uin 12345
        // gives the file "downloadsprefix12345".
        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public static void setString(Context context, String prefix, String key, String value)
    {
        // With no uin the write is dropped, and the caller gets no sign that nothing was saved.
        if(0 == mUin)
        {
            return;
        }

        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String prefix, String key)
    {
        return getInt(context, prefix, key, 0);
    }

    /**
     * With no uin set, defaultValue is returned.
     */
    public static int getInt(Context context, String prefix, String key, int defaultValue)
    {
        if(0 == mUin)
        {
            return defaultValue;
        }

        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    public static void setInt(Context context, String prefix, String key, int value)
    {
        // Same rule as setString: no uin, no write.
        if(0 == mUin)
        {
            return;
        }

        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String prefix, String key)
    {
        return getLong(context, prefix, key, 0);
    }

    /**
     * With no uin this returns 0 whatever defaultValue is; once a uin is set, defaultValue applies
     * as in the other getters.
     */
    public static long getLong(Context context, String prefix, String key, long defaultValue)
    {
        if(0 == mUin)
        {
            return 0;
        }

        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    public static void setLong(Context context, String prefix, String key, long value)
    {
        if(0 == mUin)
        {
            return;
        }

        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String prefix, String key)
    {
        return getBoolean(context, prefix, key, false);
    }

    /**
     * With no uin set, defautValue is returned.
     */
    public static boolean getBoolean(Context context, String prefix, String key, boolean defautValue)
    {
        if(0 == mUin)
        {
            return defautValue;
        }

        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defautValue);
    }

    public static void setBoolean(Context context, String prefix, String key, boolean value)
    {
        // Same rule as the other setters: with uin 0 the value is not stored.
        if(0 == mUin)
        {
            return;
        }

        String prefenceFileName = prefix + mUin;
        SharedPreferences settings = context.getSharedPreferences(prefenceFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

}
