package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Copies the second suggested ID into mAccountId and the input field, keeping both equal.
 */
class QQRegisterSuggestIdTwoClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	QQRegisterSuggestIdTwoClickListener(QQRegisterActivity paramQQRegisterActivity)
	{
		this.activity = paramQQRegisterActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.mAccountId = this.activity.mSuggestIdView2.getText().toString();
		this.activity.mInputIdEdit.setText(this.activity.mAccountId);
	}
}
