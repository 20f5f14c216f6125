/*
 * For the user's own profile, starts PersonalTagEditActivity for a result; 258 comes back as the
 * request code in onActivityResult.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class PersonalTagListener implements View.OnClickListener {

	PersonalTagListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.isSelf) {
			Intent i = new Intent(activity, PersonalTagEditActivity.class);
			activity.startActivityForResult(i, 258);
		}
	}
}
