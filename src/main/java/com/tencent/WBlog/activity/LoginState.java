/*
 * Holder pairing the login activity with a seq tag and an int code that starts at 0.
 */
package com.tencent.WBlog.activity;

class LoginState
{
	final MobileLoginActivity activity;
	public String tag;
    public LoginState(MobileLoginActivity context, String seq)
    {
    	activity = context;
    	tag = "";
        code = 0;
        tag = seq;
        code = 0;
    }

    public int code;
}
