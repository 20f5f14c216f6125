package com.tencent.WBlog.activity;

import android.view.View;

/**
 * Copies the fourth suggested ID into mAccountId and the input field, keeping both equal.
 */
class QQRegisterSuggestIdFourClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	QQRegisterSuggestIdFourClickListener(QQRegisterActivity paramQQRegisterActivity)
	{
		this.activity = paramQQRegisterActivity;
	}

	@Override
	public void onClick(View paramView)
	{
		this.activity.mAccountId = this.activity.mSuggestIdView4.getText().toString();
		this.activity.mInputIdEdit.setText(this.activity.mAccountId);
	}
}
