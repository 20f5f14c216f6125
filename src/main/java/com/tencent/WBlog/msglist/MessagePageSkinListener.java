/*
 * String callback that ignores the result text and tells its MessagePage that the skin changed.
 */
package com.tencent.WBlog.msglist;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class MessagePageSkinListener extends StringCallbackAdapter
{
	final MessagePage page;

	MessagePageSkinListener(MessagePage messagePage)
	{
		this.page = messagePage;
	}

	@Override
	public void onStringResult(String result)
	{
		this.page.onSkinChanged();
	}
}
