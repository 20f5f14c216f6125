/*
 * Long-press shows an AnonymousTipsDialog with style MyDialogBg and argument 2, unlike the other
 * listener's 4.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.AnonymousTipsDialog;

class MyInfoSecondDialogLongClickListener implements View.OnLongClickListener {
	final MyInfoActivityV6 activity;
	
	MyInfoSecondDialogLongClickListener(MyInfoActivityV6 activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onLongClick(View v) {
        AnonymousTipsDialog dialog = new AnonymousTipsDialog(activity, R.style.MyDialogBg, 2);
        dialog.show();
		// Returning false does not consume the long click.
		return false;
	}
}
