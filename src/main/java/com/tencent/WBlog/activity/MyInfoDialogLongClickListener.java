/*
 * Long-press shows an AnonymousTipsDialog built with style MyDialogBg and argument 4.
 */
package com.tencent.WBlog.activity;

import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.AnonymousTipsDialog;

class MyInfoDialogLongClickListener implements View.OnLongClickListener {

	final MyInfoActivityV6 activity;
	
	MyInfoDialogLongClickListener(MyInfoActivityV6 v) {
		activity = v;
	}

	@Override
	public boolean onLongClick(View v) {
		AnonymousTipsDialog dialog = new AnonymousTipsDialog(activity,
                R.style.MyDialogBg, 4);
		dialog.show();
		// Returning false leaves the long click unconsumed, so the view may also report a normal
		// click.
		return false;
	}

}
