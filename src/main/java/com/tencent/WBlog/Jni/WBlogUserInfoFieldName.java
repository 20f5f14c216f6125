/*
 * Defines single-bit flags for user info fields with the same values as the enum nested in
 * WBlogJniUserInfo, but without an all-fields constant.
 */
package com.tencent.WBlog.Jni;

public enum WBlogUserInfoFieldName {
	HEAD_URL(1), INTRO(2), BIRTHDAY(4), GENDER(8), LOCATION(16),
	FANS_COUNT(32), IDOLS_COUNT(64), MSG_COUNT(128), 
	OFFICIAL_INTRO(256), ISMYIDOL(1 << 10), ISMYFANS(1 << 11), ISMYBLACK(1 << 12);
	
	private final int value;
	
	private WBlogUserInfoFieldName(int value) {
		this.value = value;
	}
	
	public int value() {
		return value;
	}
};
