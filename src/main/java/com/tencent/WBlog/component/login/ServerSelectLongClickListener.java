/*
 * Long-press handler for the login button in debug builds; it opens the view's server dialog and
 * returns false, reporting the press as not consumed.
 */
package com.tencent.WBlog.component.login;

import android.view.View;

class ServerSelectLongClickListener
implements android.view.View.OnLongClickListener
{

	final NormalLoginViewV6 view;

	ServerSelectLongClickListener(NormalLoginViewV6 loginview6)
	{
		view = loginview6;
	}

	public boolean onLongClick(View view)
	{
	    this.view.showServerDialog();
		return false;
	}
}
