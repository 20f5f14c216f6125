package com.tencent.WBlog.component.input;

/**
 * Simple pair of two string fields.
 */
public class TextPair {
	/**
	 * Both fields start as null, and nothing here sets or checks them.
	 */
	public String first;
	public String second;
}
