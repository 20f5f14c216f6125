package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A change to the password hides the password alert; it shows again only after a failed check.
 */
class PasswordWatcher implements TextWatcher
{
	final MobileRegisterInputInfo info;

	PasswordWatcher(MobileRegisterInputInfo info)
	{
		this.info = info;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		info.handlePwdError(false);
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
