/*
 * Paging request made of a user id, an offset and a page size at tags 0 to 2. All three are
 * required on read, in the same order as writeTo.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperChatListRequest extends JceStruct {
	public long userId = 0;
	public int offset = 0;
	public int pageSize = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.userId, 0);
		_os.write(this.offset, 1);
		_os.write(this.pageSize, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.userId = _is.read(this.userId, 0, true);
		this.offset = _is.read(this.offset, 1, true);
		this.pageSize = _is.read(this.pageSize, 2, true);
	}
}
