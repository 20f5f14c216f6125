/*
 * Adapts DataLoader to DiscloseTopicPhotoMsgActivity: a refresh calls doRefresh and a load-more
 * calls doLoadMore, and both always return true.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.DataLoader;

class PhotoMsgRefreshListener implements DataLoader {

	@Override
	public boolean reflashData() {
		activity.doRefresh();
		return true;
	}

	@Override
	public boolean loadmoreData() {
		activity.doLoadMore();
		return true;
	}
	
	final DiscloseTopicPhotoMsgActivity activity;
	
	PhotoMsgRefreshListener(DiscloseTopicPhotoMsgActivity activity) {
		this.activity =  activity;
	}
}
