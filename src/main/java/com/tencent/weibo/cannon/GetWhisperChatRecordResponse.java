/*
 * Reply struct that returns a result code, an error text and a list of WhisperChatInfo records at
 * tags 0 to 2. All three are required on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetWhisperChatRecordResponse extends JceStruct {
	public int ret = 0;
	public String errorInfo = "";
	public ArrayList records = null;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorInfo, 1);
		_os.write(this.records, 2);
	}

	static ArrayList defaultChatInfos = null;

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorInfo = _is.readString(1, true);
		// A one-element sample holding a WhisperChatInfo tells the stream how to decode the
		// elements at tag 2. It is built once and kept for later reads.
		if (defaultChatInfos == null) {
			defaultChatInfos = new ArrayList();
			WhisperChatInfo info = new WhisperChatInfo();
			defaultChatInfos.add(info);
		}
		this.records = _is.read(defaultChatInfos, 2, true);
	}
}
