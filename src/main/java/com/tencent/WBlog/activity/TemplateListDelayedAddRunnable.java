/*
 * Delayed step the response handler uses when a refresh has refreshMode other than 1: it puts the
 * fetched template messages into the adapter, then calls doRefresh with false.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.model.TplMsg;

import java.util.List;

class TemplateListDelayedAddRunnable implements Runnable {
	final TemplateListResponseHandler outer;
	final List list;
	
	TemplateListDelayedAddRunnable(TemplateListResponseHandler outer, List<TplMsg> list) {
		this.outer = outer;
		this.list = list;
	}

	@Override
	public void run() {
		outer.activity.mAdapter.setMsgs(list);
	
		outer.activity.doRefresh(false);
	}
}
