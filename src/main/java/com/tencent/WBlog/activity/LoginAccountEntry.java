/*
 * Pairs a name with an integer type for the login activity; the constructor always sets type to 0.
 */
package com.tencent.WBlog.activity;

class LoginAccountEntry {
	final LoginActivity activity;
	public String name;
	public int type;

	public LoginAccountEntry(LoginActivity loginActivity,
			String entryName) {
		activity = loginActivity;
		this.name = "";
		this.type = 0;
		name = entryName;
		type = 0;
	}
}
