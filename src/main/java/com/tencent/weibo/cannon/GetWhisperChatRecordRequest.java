/*
 * Paging request made of a user id, an anchor message id, a page size and a page flag, tags 0 to
 * 3. All four are required on read. Here the page flag is an int, not a byte.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperChatRecordRequest extends JceStruct {
	public long userId = 0;
	public long lastMsgId = 0;
	public int pageSize = 0;
	public int pageFlag = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.userId, 0);
		_os.write(this.lastMsgId, 1);
		_os.write(this.pageSize, 2);
		_os.write(this.pageFlag, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.userId = _is.read(this.userId, 0, true);
		this.lastMsgId = _is.read(this.lastMsgId, 1, true);
		this.pageSize = _is.read(this.pageSize, 2, true);
		this.pageFlag = _is.read(this.pageFlag, 3, true);
	}
}
