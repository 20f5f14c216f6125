/*
 * Turns a string callback into a skin refresh: whatever key arrives, the owning proxy view gets
 * onSkinChanged.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class ActivityGroupSkinListener extends StringCallbackAdapter
{
	final ActivityGroupProxyView owner;

	
	ActivityGroupSkinListener(ActivityGroupProxyView activityGroup)
	{
		owner = activityGroup;
	}

	@Override
	public void onStringResult(String key)
	{
		owner.onSkinChanged();
	}
}
