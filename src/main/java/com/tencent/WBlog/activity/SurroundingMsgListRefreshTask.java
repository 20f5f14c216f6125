/*
 * Runnable that tells the activity's adapter its data changed, so the list redraws when the task
 * runs.
 */
package com.tencent.WBlog.activity;

class SurroundingMsgListRefreshTask implements Runnable{
	final SurroundingMsgListActivity activity;
	
	SurroundingMsgListRefreshTask(SurroundingMsgListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.mAdapter.notifyDataSetChanged();
	}
}
