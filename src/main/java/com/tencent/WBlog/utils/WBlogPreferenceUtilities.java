/*
 * Reads and writes the app's SharedPreferences and migrates older settings layouts. Most values
 * live in per-user files named prefix plus the uin given to setUin. While that uin is 0, the
 * per-user getters return a default and the setters write nothing, so setUin has to come before
 * per-user settings are used. Global instead uses one fixed file, setting, for all users. update()
 * works out which layout is on disk and calls updateTo2_2, which runs the needed older migration
 * steps oldest first and then records preference version 2.2.
 */
package com.tencent.WBlog.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tencent.WBlog.WBlogApp;

import java.io.File;

public final class WBlogPreferenceUtilities {
	private WBlogPreferenceUtilities() {

	}

	/**
	 * Holds the current user's uin. A value of 0 means no user is set, which turns every per-user
	 * getter into a default return and every per-user setter into a no-op.
	 */
	private static long mUin = 0;

	/**
	 * Holds download progress for the current user in the file downloadsprefix plus uin. Unset
	 * values, or any read made while no uin is set, give STATUS_NONE for the status, 0 for byte
	 * counts and null for strings.
	 */
	public static class Downloads {
		public static final int STATUS_NONE = 1;
		public static final int STATUS_DOWNLOADING = 2;
		public static final int STATUS_FINISHED = 3;
		private static final String DOWNLOADS_PREFIX = "downloadsprefix";
		private static final String CURRENT_BYTES = "currentbytes";
		private static final String TOTAL_BYTES = "totalbytes";
		private static final String DOWNLOAD_STATUS = "downloadstatus";
		private static final String FILE_URI = "fileuri";
		private static final String DOWNLADS_URL = "downloadsurl";
		private static final String PACKAGE_DESCRIPTION = "pacakgedescription";

		public static int getCurrentBytes(Context context) {
			return getInt(context, DOWNLOADS_PREFIX, CURRENT_BYTES);
		}

		public static String getDescription(Context context) {
			return getString(context, DOWNLOADS_PREFIX, PACKAGE_DESCRIPTION, null);
		}

		public static int getDownloadStatus(Context context) {
			return getInt(context, DOWNLOADS_PREFIX, DOWNLOAD_STATUS, STATUS_NONE);
		}

		public static String getDownloadsUrl(Context context) {
			return getString(context, DOWNLOADS_PREFIX, DOWNLADS_URL, null);
		}

		public static String getFileUri(Context context) {
			return getString(context, DOWNLOADS_PREFIX, FILE_URI, null);
		}

		public static int getTotalBytes(Context context) {
			return getInt(context, DOWNLOADS_PREFIX, TOTAL_BYTES);
		}

		public static void setCurrentBytes(Context context, int currentbytesVal) {
			setInt(context, DOWNLOADS_PREFIX, CURRENT_BYTES, currentbytesVal);
		}

		public static void setDescription(Context context, String description) {
			setString(context, DOWNLOADS_PREFIX, PACKAGE_DESCRIPTION, description);
		}

		public static void setDownloadStatus(Context context, int statusVal) {
			setInt(context, DOWNLOADS_PREFIX, DOWNLOAD_STATUS, statusVal);
		}

		public static void setDownloadsUrl(Context context, String downloadsUrl) {
			setString(context, DOWNLOADS_PREFIX, DOWNLADS_URL, downloadsUrl);
		}

		public static void setFileUri(Context context, String fileUri) {
			setString(context, DOWNLOADS_PREFIX, FILE_URI, fileUri);
		}

		public static void setTotalBytes(Context context, int totalbytesVal) {
			setInt(context, DOWNLOADS_PREFIX, TOTAL_BYTES, totalbytesVal);
		}
	}

	/**
	 * Stores login settings in the fixed setting file, independent of mUin, so they can be read
	 * before any user is chosen. Unset booleans read as false and unset strings as the empty
	 * string.
	 */
	public static class Global {
		private static final String PREFERENCEFILE = "setting";
		private static final String keyUserName = "username";
		private static final String keyMd5Password = "md5password";
		private static final String keyAutoLogin = "autologin";
		private static final String keyRememberPassword = "rememberpassword";
		private static final String keyFromRegister = "isFromRegister";
		private static final String keyPreferenceVer = "preferenceversion";

		public static boolean getAutoLogin(Context context) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			return setting.getBoolean(keyAutoLogin, false);
		}
		public static String getDefaultUserName(Context context) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			return setting.getString(keyUserName, "");
		}
		public static String getMD5Password(Context context){
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			return setting.getString(keyMd5Password, "");
		}
		public static String getPreferenceVer(Context context) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			return setting.getString(keyPreferenceVer, "");
		}
		public static boolean getRememberPassword(Context context) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);	
			return setting.getBoolean(keyRememberPassword, false);
		}
		/**
		 * commit writes to disk before returning, so the value is stored once the call ends.
		 */
		public static void setAutoLogin(Context context, boolean bAutoLogin) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putBoolean(keyAutoLogin, bAutoLogin);
			editor.commit();
		}
		public static void setDefaultUserName(Context context, String userName) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString(keyUserName, userName);
			editor.commit();
		}
		public static void setMD5Password(Context context, String passwordMD5) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString(keyMd5Password, passwordMD5);
			editor.commit();
		}
		public static void setPreferenceVer(Context context, String ver) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString(keyPreferenceVer, ver);
			editor.commit();
		}
		public static void setRememberPassword(Context context, boolean bRemember) {
			SharedPreferences setting = context.getSharedPreferences(PREFERENCEFILE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putBoolean(keyRememberPassword, bRemember);
			editor.commit();
		}
	}
	
	public static class LocationSetting {
		private static final String LOCATIONFILEPREFIX = "locationsetting";
		private static final String keyLocationChecked = "locationchecked";
				
		/**
		 * Defaults to false, like any unset per-user boolean.
		 */
		public static boolean getLocationStatus(Context context) {
			return getBoolean(context, LOCATIONFILEPREFIX, keyLocationChecked);
		}

		public static void setLocationStatus(Context context, boolean checked) {
			setBoolean(context, LOCATIONFILEPREFIX, keyLocationChecked, checked);
		}
	}
	
	public static class NameDisplaySetting {
		private static final String PREFERENCEFILEPREFIX = "namedisplaysetting";
		private static final String keyNameDisplayCheck = "namedisplaychecked";
		
		/**
		 * Unlike the location flag, this one defaults to true when unset or when no uin is set.
		 */
		public static boolean getNameDisplayChecked(Context context) {
			return getBoolean(context, PREFERENCEFILEPREFIX, keyNameDisplayCheck, true);
		}

		public static void setNameDisplayCheck(Context context, boolean checked) {
			setBoolean(context, PREFERENCEFILEPREFIX, keyNameDisplayCheck, checked);
		}
	}

	/**
	 * Deletes the named preferences file directly under the data directory's shared_prefs folder.
	 * For example, the name preferences targets shared_prefs/preferences.xml. The delete result is
	 * ignored.
	 */
	private static void deletePreferenceFile(String name) {
		String path = Environment.getDataDirectory() + "/data/com.tencent.WBlog/shared_prefs/";
		String filename = path + name + ".xml";
		File file = new File(filename);
		file.delete();
	}

	public static boolean getBoolean(Context context, String prefix, String key) {
		return getBoolean(context, prefix, key, false);
	}

	/**
	 * The file name is the prefix followed by the uin. For example, prefix locationsetting with
	 * uin 12345 reads the file locationsetting12345.
	 */
	public static boolean getBoolean(Context context, String prefix, String key, boolean defaultval) {
		if (0 == mUin) {
			return defaultval;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		return setting.getBoolean(key, defaultval);
	}
	public static int getInt(Context context, String prefix, String key) {
		return getInt(context, prefix, key, 0);
	}
	public static int getInt(Context context, String prefix, String key, int defaultval) {
		if (0 == mUin) {
			return defaultval;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		return setting.getInt(key, defaultval);
	}

	/**
	 * Maps the layout on disk to a step number, checking newest first. It returns 4 for stored
	 * version 2.2, 3 for 2.1, 2 when setting holds isautoupdata, and 1 when the old default file
	 * holds autoupdate_checkbox, otherwise 0. The number tells the update steps which migrations
	 * have already run.
	 */
	private static int getLastVer(Context context) {
		int ver = 0;
		if (isVer2_2(context)) {
			ver = 4;
		}
		else if (isVer2_1(context)) {
			ver = 3;
		}
		else if (isVer2_0(context)) {
			ver = 2;
		}
		else if (isVer1_3(context)) {
			ver = 1;
		}
		return ver;
	}
	
	public static long getLong(Context context, String prefix, String key) {
		return getLong(context, prefix, key, 0);
	}

	public static long getLong(Context context, String prefix, String key, long defaultval) {
		if (0 == mUin) {
			return 0;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		return setting.getLong(key, defaultval);
	}
	
	public static String getString(Context context, String prefix, String key) {
		return getString(context, prefix, key, "");
	}
	public static String getString(Context context, String prefix, String key, String defaultval) {
		if (0 == mUin) {
			return defaultval;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		return setting.getString(key, defaultval);
	}

	/**
	 * Checks for the marker key that updateTo1_3 writes.
	 */
	private static boolean isVer1_3(Context context) {
		SharedPreferences setting = context.getSharedPreferences("com.tencent.WBlog_preferences", Context.MODE_PRIVATE);
		return setting.contains("autoupdate_checkbox");
	}

	/**
	 * Checks for the marker key that updateTo2_0 writes into setting.
	 */
	private static boolean isVer2_0(Context context) {
		SharedPreferences setting = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		return setting.contains("isautoupdata");
	}

	/**
	 * Compares against the version string stored through Global. An unset version reads as the
	 * empty string, which matches neither 2.1 nor 2.2.
	 */
	private static boolean isVer2_1(Context context) {
		String ver = Global.getPreferenceVer(context);
		return ver.equals("2.1");
	}
	private static boolean isVer2_2(Context context) {
		String ver = Global.getPreferenceVer(context);
		return ver.equals("2.2");
	}

	public static void setBoolean(Context context, String prefix, String key, boolean value) {
		if (0 == mUin) {
			return;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void setInt(Context context, String prefix, String key, int value) {
		if (0 == mUin) {
			return;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void setLong(Context context, String prefix, String key, long value) {
		if (0 == mUin) {
			return;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public static void setString(Context context, String prefix, String key, String value) {
		if (0 == mUin) {
			return;
		}
		SharedPreferences setting = context.getSharedPreferences(prefix + mUin, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	/**
	 * Selects whose per-user files all later get and set calls use.
	 */
	public static void setUin(long dwUin) {
		mUin = dwUin;
	}

	/**
	 * After a full migration, getLastVer returns 4, so updateTo2_2 skips every step and the call
	 * only reads the stored version.
	 */
	public static void update(Context context) {
		int ver = getLastVer(context);
		updateTo2_2(context, ver);
	}

	/**
	 * Runs only when ver is 0 and writes autoupdate_checkbox as true into the old default file, so
	 * updateTo2_0 has a value to carry over.
	 */
	private static void updateTo1_3(Context context, int ver) {
		SharedPreferences setting = context.getSharedPreferences("com.tencent.WBlog_preferences", Context.MODE_PRIVATE);
		if (ver < 1) {
			SharedPreferences.Editor editor = setting.edit();
			editor.putBoolean("autoupdate_checkbox", true);
			editor.commit();
		}
	}

	/**
	 * Runs when ver is below 2. After step 1, it copies the old auto-update flag into setting as
	 * isautoupdata and, when that flag is on, copies autoupdate_list into autoupdatatime with a
	 * default of 5. It then deletes the old file.
	 */
	private static void updateTo2_0(Context context, int ver) {
		if (ver < 2) {
			updateTo1_3(context, ver);

			SharedPreferences oldsetting = context.getSharedPreferences("com.tencent.WBlog_preferences", Context.MODE_PRIVATE);
			boolean ischeck = oldsetting.getBoolean("autoupdate_checkbox", true);

			SharedPreferences newsetting = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = newsetting.edit();
			editor.putBoolean("isautoupdata", ischeck);
			if (ischeck) {
				editor.putInt("autoupdatatime", oldsetting.getInt("autoupdate_list", 5));
			}
			editor.commit();

			deletePreferenceFile("com.tencent.WBlog_preferences");
		}
	}

	/**
	 * Runs when ver is below 3. After step 2, it moves login data from the preferences file into
	 * Global and registers the account under the uin that loadDefaultUserNameUinMap returns. It
	 * then makes that uin current in the app, deletes preferences and records version 2.1.
	 */
	private static void updateTo2_1(Context context, int ver) {
		if (ver < 3) {
			updateTo2_0(context, ver);

			SharedPreferences oldsetting = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);

			Global.setRememberPassword(context, oldsetting.getBoolean("IsRemember", false));
			Global.setAutoLogin(context, oldsetting.getBoolean("IsAutoLogin", false));
			String defaultuin = oldsetting.getString("username", "");
			Global.setDefaultUserName(context, defaultuin);

			String passwordMD5 = oldsetting.getString("passwordHash", "");
			Global.setMD5Password(context, passwordMD5);

			long dwUin = WBlogAccountUtilities.loadDefaultUserNameUinMap(context);

			// The application context has to be a WBlogApp, or this cast throws.
			WBlogApp app = (WBlogApp) context.getApplicationContext();
			app.getWBlogAccountInfoManager().addAccount(dwUin, defaultuin, passwordMD5);
			app.setUin(dwUin);

			deletePreferenceFile("preferences");
									
			Global.setPreferenceVer(context, "2.1");	
		}
	}
	
	/**
	 * Runs when ver is below 4: it calls step 3, which runs any earlier steps it needs, then
	 * records 2.2. Example: ver 2 runs only the 2.1 step before recording 2.2, while ver 0 runs
	 * every step.
	 */
	private static void updateTo2_2(Context context, int ver) {
		if (ver < 4) {
			updateTo2_1(context, ver);
			Global.setPreferenceVer(context, "2.2");
		}
	}
}
