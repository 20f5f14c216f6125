/*
 * Request record for DiscloseTopicAllMsgActivity.mSeqMap; TopicMsgCallback reads refreshMode 0 as
 * a refresh and 1 as a load-more.
 */
package com.tencent.WBlog.activity;

public class TopicSeqInfo {
	public int refreshMode;
	
	final DiscloseTopicAllMsgActivity activity;
	
	public TopicSeqInfo(DiscloseTopicAllMsgActivity activity, int refreshMode) {
		this.activity = activity;
		this.refreshMode = refreshMode;
	}

	
}
