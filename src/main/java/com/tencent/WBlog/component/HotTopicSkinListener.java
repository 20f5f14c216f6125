/*
 * Forwards any string callback to the header's refreshSkin, ignoring the key; the header registers
 * this with the skin manager.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class HotTopicSkinListener extends StringCallbackAdapter
{
	final HotTopicHeaderView	owner;

	
	HotTopicSkinListener(HotTopicHeaderView hdrView)
	{
		owner = hdrView;
	}
	@Override
	public void onStringResult(String key)
	{
		owner.refreshSkin();
	}
}
