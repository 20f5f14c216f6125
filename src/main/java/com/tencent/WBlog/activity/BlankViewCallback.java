/*
 * When the blank view's action fires, shows its loading state and reruns the activity's delayTask.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.ActionCallback;

class BlankViewCallback extends ActionCallback {

	final MyInfoActivityV6 activity;
	
	BlankViewCallback(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onAction() {
		activity.mBlankView.showLoading();
		activity.delayTask();
	}
	
}
