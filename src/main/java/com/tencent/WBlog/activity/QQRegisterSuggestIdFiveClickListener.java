/*
 * Copies the fifth suggested ID's text into mAccountId and then into the ID input box, so the
 * field and the box hold the same string.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class QQRegisterSuggestIdFiveClickListener
	implements View.OnClickListener
{
	final QQRegisterActivity activity;

	QQRegisterSuggestIdFiveClickListener(QQRegisterActivity qqRegisterActivity)
	{
		this.activity = qqRegisterActivity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.mAccountId = this.activity.mSuggestIdView5.getText().toString();
		this.activity.mInputIdEdit.setText(this.activity.mAccountId);
	}
}
