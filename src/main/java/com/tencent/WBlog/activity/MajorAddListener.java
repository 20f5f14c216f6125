/*
 * For the user's own profile, starts CareerTagEditActivity for a result; 257 comes back as the
 * request code in onActivityResult, the same code MajorEditListener uses.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class MajorAddListener implements View.OnClickListener {

	MajorAddListener(MyInfoEditActivity activity) {
		this.activity = activity;
	}

	final MyInfoEditActivity activity;

	@Override
	public void onClick(View v) {
		if (activity.isSelf) {
			Intent i = new Intent(activity, CareerTagEditActivity.class);
			activity.startActivityForResult(i, 257);
		}
	}
}
