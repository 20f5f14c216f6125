/*
 * Click handler that opens the user-info screen for the account it was built with, using the
 * referenced area's context and passing 0 as the last argument.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.SimpleAccount;

class ReferencedAreaShareClickListener extends ClickHandlerBase
{
	final ReferencedArea area;
	final SimpleAccount account;

	ReferencedAreaShareClickListener(ReferencedArea area, Context context,
			SimpleAccount account)
	{
		super(context);
		this.area = area;
		this.account = account;
	}

	@Override
	public void handleClick(View view)
	{
		IntentUtils.openUserInfo(this.area.getContext(), this.account, 0);
	}
}
