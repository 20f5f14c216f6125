/*
 * Copies the second suggested ID's text into mAccountId and then into the ID input box, so the
 * field and the box hold the same string.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class QQRegisterSuggestIdTwoClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	QQRegisterSuggestIdTwoClickListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.mAccountId = this.activity.mSuggestIdView2.getText().toString();
		this.activity.mInputIdEdit.setText(this.activity.mAccountId);
	}
}
