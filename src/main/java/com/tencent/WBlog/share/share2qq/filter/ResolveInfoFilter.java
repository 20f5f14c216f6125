package com.tencent.WBlog.share.share2qq.filter;

import android.content.pm.ResolveInfo;

import com.tencent.WBlog.MicroblogAppInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Trims the apps offered for "share to other apps".
 */
public class ResolveInfoFilter {

	/**
	 * Leaves out this app's own screens, since sharing into the app itself has its own entries.
	 * A null list gives null.
	 */
	public static List<ResolveInfo> filterResolveInfos(List<ResolveInfo> infos) {
		if (infos == null) {
			return null;
		}
		String ownPackage = MicroblogAppInterface.getInstance().getPackageName();
		List<ResolveInfo> result = new ArrayList<ResolveInfo>();
		for (ResolveInfo info : infos) {
			if (info.activityInfo == null || !ownPackage.equals(info.activityInfo.packageName)) {
				result.add(info);
			}
		}
		return result;
	}
}
