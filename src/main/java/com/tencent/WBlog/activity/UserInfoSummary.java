package com.tencent.WBlog.activity;

/**
 * Holds a title, subtitle and summary for the activity. The fields are package-visible and set
 * from outside.
 */
public class UserInfoSummary {
	final UserInfoActivityV5 activity;
	
	public UserInfoSummary(final UserInfoActivityV5 activity) {
		this.activity = activity;
	}
	
	String title;
	String subtitle;
	String summary;
}
