/*
 * Request naming messages by id, serialized through JCE with the id list as its only field, under
 * tag 0, which readFrom marks required.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetAnonymousMsgInfoRequest extends JceStruct {
	static ArrayList<Long> cache_msgIdList;

	public ArrayList<Long> msgIdList = null;

	public GetAnonymousMsgInfoRequest() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.msgIdList, 0);
	}

	public void readFrom(JceInputStream _is) {
		// This one-element Long prototype is created once and shared, and it tells the stream to
		// decode a list of longs.
		if(cache_msgIdList == null) {
			cache_msgIdList = new ArrayList<Long>();
			long _tmp_Long = (long)0;
			cache_msgIdList.add(_tmp_Long);
		}
		this.msgIdList = _is.read(cache_msgIdList, 0, true);
	}

	public void setMsgIdList(ArrayList<Long> msgIdList) {
		this.msgIdList = msgIdList;
	}
}
