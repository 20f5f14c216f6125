/*
 * Request record kept in DisclosePlatformActivity.mSeqMap, holding the news tab type and the load
 * mode, where DiscloseMsgCallback treats 0 as a refresh and 1 as a load-more.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.protocol.ParameterEnums.ExplosionNewsMsgType;

public class SeqInfo {
	public SeqInfo(DisclosePlatformActivity activity, ExplosionNewsMsgType msgType, int loadMode) {
		this.activity = activity;
		this.msgType = msgType;
		this.loadMode = loadMode;
	}

	public ExplosionNewsMsgType msgType;
	public int loadMode;
	
	final DisclosePlatformActivity activity;
}
