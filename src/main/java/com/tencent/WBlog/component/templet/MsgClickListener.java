/*
 * Click listener that TplMsgView installs on itself; it keeps a final reference to that view.
 */
package com.tencent.WBlog.component.templet;

import android.view.View;

class MsgClickListener implements View.OnClickListener
{
	final TplMsgView owner;

	MsgClickListener(TplMsgView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
	}
}
