package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A changed code has to be checked again, so an edit clears the passed state that lets the next
 * button skip the check.
 */
class VerifyInputWatcher implements TextWatcher
{
	final MobileRegisterVerify verify;

	VerifyInputWatcher(MobileRegisterVerify verify)
	{
		this.verify = verify;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		verify.isVerifyPass = false;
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
