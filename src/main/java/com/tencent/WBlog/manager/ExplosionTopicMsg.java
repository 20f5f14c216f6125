/*
 * Plain mutable holder for an id, an ExplosionTopicMsgType, an int count and a long timestamp,
 * each assigned as given by the constructor.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums.ExplosionTopicMsgType;

public class ExplosionTopicMsg {
	public int id;
	public ExplosionTopicMsgType msgType;
	public int count;
	public long timestamp;
	
	public ExplosionTopicMsg(int id, ExplosionTopicMsgType msgType, 
			int count, long timestamp) {
		this.id = id;
		this.msgType = msgType;
		this.count = count;
		this.timestamp = timestamp;
	}
}
