/*
 * Clears the fragment's list, requests its first page and shows the loading indicator whenever the
 * account manager reports an account change.
 */
package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.manager.AccountListener;

class RecommendRefreshListener extends AccountListener {
	final RecommendMessageFragment owner ;
	
	RecommendRefreshListener(RecommendMessageFragment o) {
		owner = o;
	}
	
	@Override
	public void onAccountChanged(String version) {
		if(owner.adapter != null) {
			owner.adapter.clearItems();
		}
		owner.loadFirstPage();
		owner.messagePage.showLoading();
	}
}
