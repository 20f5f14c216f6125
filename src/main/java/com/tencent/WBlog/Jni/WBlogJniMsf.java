/*
 * Holds a log tag, a command constant, an id of 100 and an account string field, with no methods.
 */
package com.tencent.WBlog.Jni;

public class WBlogJniMsf {
	private static final String TAG = "WBlogJniMsf";

	private static final String WBLOG_SVR_CMD = "";

	private static final int BID = 100;

	private String uin = "";
}
