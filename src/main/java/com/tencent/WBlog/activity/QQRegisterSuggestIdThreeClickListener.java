package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Copies the third suggested ID into mAccountId and the input field, keeping both equal.
 */
class QQRegisterSuggestIdThreeClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	QQRegisterSuggestIdThreeClickListener(QQRegisterActivity paramQQRegisterActivity)
	{
		this.activity = paramQQRegisterActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.mAccountId = this.activity.mSuggestIdView3.getText().toString();
		this.activity.mInputIdEdit.setText(this.activity.mAccountId);
	}
}
