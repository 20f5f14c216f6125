/*
 * Holds a title, a subtitle and a summary text together with the owning activity.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;

public class UserInfoSummary {
	final Activity activity;
	
	public UserInfoSummary(final Activity activity) {
		this.activity = activity;
	}
	
	String title;
	String subtitle;
	String summary;
}
