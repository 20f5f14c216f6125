/*
 * Declares one method that returns the string for a left back button.
 */
package com.tencent.WBlog.component;

public interface LeftBackButtonProvider
{
	public String getLeftBackBtnStr();
}
