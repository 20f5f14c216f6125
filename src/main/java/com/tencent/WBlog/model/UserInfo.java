/*
 * Plain mutable holder for a user's name, nick, uin and url.
 */
package com.tencent.WBlog.model;

public class UserInfo {
	public String name;
	public String nick;
	public long uin;
	public String url;
	
	public UserInfo() {
	}
}
