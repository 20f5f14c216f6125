/*
 * On an account change, empties the fragment's adapter if one exists, then starts a cached
 * first-page load and shows the page's loading indicator.
 */
package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.manager.AccountListener;

class MyTimelineAccountListener extends AccountListener{
	final MyTimelineMessageFragment fragment;
	
	
	
	MyTimelineAccountListener(MyTimelineMessageFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onAccountChanged(String openId) {
		if(fragment.adapter != null){
			fragment.adapter.clearItems();
		}
		fragment.loadFirstPage();
		fragment.messagePage.showLoading();
	}
}
