/*
 * Forwards any string callback to the letter list view's onSkinChanged, ignoring the key passed
 * in.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

class LetterListSkinListener extends StringCallbackAdapter
{
	final LetterListView		owner;

	
	LetterListSkinListener(LetterListView letterView)
	{
		owner = letterView;
	}

	@Override
	public void onStringResult(String key)
	{
		owner.onSkinChanged();
	}
}
