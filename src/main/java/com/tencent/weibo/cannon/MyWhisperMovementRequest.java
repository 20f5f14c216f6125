/*
 * Holds a user id, a timestamp and a page size, serialised under tags 0, 1 and 2; readFrom
 * requires all three tags, in the same order writeTo emits them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyWhisperMovementRequest extends JceStruct {

	public long userId;
	public int timestamp;
	public int pagesize;
	
	public MyWhisperMovementRequest() {
		userId = 0L;
		timestamp = 0;
		pagesize = 0;
	}


	@Override
	public void writeTo(JceOutputStream os) {
		os.write(userId, 0);
		os.write(timestamp, 1);
		os.write(pagesize, 2);		
	}

	@Override
	public void readFrom(JceInputStream is) {
		userId = is.read(userId, 0, true);
		timestamp = is.read(timestamp, 1, true);
		pagesize = is.read(pagesize, 2, true);
	}
}
