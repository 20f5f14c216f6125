/*
 * Click handler that does nothing but call the activity's showCfDialog on each click.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class CfDialogClickListener implements View.OnClickListener {

	final MyInfoActivityV6 activity;
	
	CfDialogClickListener(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onClick(View v) {
		activity.showCfDialog();

	}
	
}
