/*
 * Wraps one topic read from a Bundle, keeping its id, title and total and favorite counts.
 * toString frames the title in hash marks.
 */
package com.tencent.WBlog.model;

import android.os.Bundle;

public class WBlogTopicInfo {

	private long topicId=-1;
	private long totalMsgNum=0;
	private long favoriteNum=0;
	private String topicName;
	
	public WBlogTopicInfo(Bundle topicInfo) {
		// getLong without a default returns 0 for a missing key, so the -1 initializer is always
		// overwritten.
		topicId=topicInfo.getLong("n64ID");
		totalMsgNum=topicInfo.getLong("dwTotalN");
		favoriteNum=topicInfo.getLong("dwFvUNum");
		topicName=topicInfo.getString("sTitle");
		
	}

	public String getTopicName() {
		return topicName;
	}

	@Override
	public String toString() {
		return "#"+topicName +"#";
	}
}
