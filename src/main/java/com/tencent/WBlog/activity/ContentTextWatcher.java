package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every edit of the share text refreshes the remaining count and the clear button.
 */
class ContentTextWatcher implements TextWatcher
{
	final ShareInputActivity activity;

	ContentTextWatcher(ShareInputActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		activity.updateRemainCount();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
