/*
 * Maps the default user name stored in preferences to a numeric uin. A name made only of digits is
 * its own uin, while any other name is resolved or saved through native calls against a cache
 * directory under the app's data folder.
 */
package com.tencent.WBlog.Utility;

import android.content.Context;
import android.os.Environment;

import com.tencent.WBlog.JNI;

public class WBlogAccountUtilities {
	final static String TAG = "WBlogAccountUtilities";

	private WBlogAccountUtilities() {
	}

	/**
	 * 获取帐号对应的真实QQ号,对于QQ号直接返回,对于手Q号则先查询缓存再返回.
	 * 
	 * @param context
	 *            Context
	 */

	public static long loadDefaultUserNameUinMap(Context context) {
		long dwUin = 0;
		String strUserName = WBlogPreferenceUtilities.Global.getDefaultUserName(context);
		// The name must be made only of digits to count as a uin: "12345" is parsed, but "abc1"
		// goes to the native lookup. A digit string too long for a long makes parseLong throw
		// NumberFormatException.
		if (!strUserName.matches("\\d+")) {
			String cachePath = Environment.getDataDirectory() + "/data/com.tencent.WBlog/";
			dwUin = JNI.GetLocalUinByAccount(strUserName, cachePath);
		} else {
			dwUin = Long.parseLong(strUserName);
		}
		return dwUin;
	}
	
    /**
     * 保存帐号的真实QQ号,仅对非数字帐号(手Q号)保存映射.
     * 
     * @param context
     *            Context
     * 
     * @param dwUin
     *            本地QQ号
     */
	public static void saveDefaultUserNameUinMap(Context context, long dwUin){
		// Zero or negative uins are not saved. Names made only of digits need no mapping because
		// they load as their own uin.
		if(dwUin > 0){
			String strUserName = WBlogPreferenceUtilities.Global.getDefaultUserName(context);
			if (!strUserName.matches("\\d+")) {
				String cachePath = Environment.getDataDirectory() + "/data/com.tencent.WBlog/";
				JNI.SaveAccountRelation(dwUin, strUserName, cachePath);
			}
		}
	}
}
