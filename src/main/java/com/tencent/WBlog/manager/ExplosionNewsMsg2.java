/*
 * Plain mutable holder that pairs an int id with an ExplosionNewsMsgType and a long timestamp; the
 * constructor only assigns the fields.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.protocol.ParameterEnums.ExplosionNewsMsgType;

public class ExplosionNewsMsg2 {
	public int id;
	public ExplosionNewsMsgType msgType;
	public long timestamp;
	
	public ExplosionNewsMsg2(int id, ExplosionNewsMsgType msgType, long timestamp) {
		this.id = id;
		this.timestamp= timestamp;
		this.msgType = msgType;
	}
}
