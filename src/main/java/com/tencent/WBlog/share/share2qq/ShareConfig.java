/*
 * Package-name keywords that ResolveInfoFilter.isNotExcludedPackage matches by substring.
 */
package com.tencent.WBlog.share.share2qq;

public class ShareConfig {
	public static final String[] excludedPackages = new String[] {
		"blue",
		"com.android.mms",
		"com.google.android.gm",
		"mail",
	};
}
