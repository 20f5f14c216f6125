/*
 * On account change, reruns the activity's delayTask and scrolls mScrollView back to the top when
 * it exists.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.AccountListener;

class ScrollResetCallback extends AccountListener {

	final MyInfoActivityV6 activity;
	
	ScrollResetCallback(MyInfoActivityV6 v) {
		activity = v;
	}
	
	@Override
	public void onAccountChanged(String account) {
		activity.delayTask();
		if (activity.mScrollView != null)
			activity.mScrollView.scrollTo(0, 0);
	}

}
