/*
 * Reply struct that holds a result code, an error text and two counters, tags 0 to 3. Each field
 * is required on read, and the reads follow the write order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperChatMaxResponse extends JceStruct {
	public int ret = 0;
	public String errorInfo = "";
	public int maxChatCount = 0;
	public int chatLimit = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorInfo, 1);
		_os.write(this.maxChatCount, 2);
		_os.write(this.chatLimit, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorInfo = _is.readString(1, true);
		this.maxChatCount = _is.read(this.maxChatCount, 2, true);
		this.chatLimit = _is.read(this.chatLimit, 3, true);
	}
}
