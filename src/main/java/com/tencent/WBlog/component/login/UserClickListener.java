/*
 * Callback the login view fires when a QQ or WeChat image is tapped.
 */
package com.tencent.WBlog.component.login;

public interface UserClickListener {

	void userClickAction();
}
