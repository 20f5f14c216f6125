/*
 * Request struct that carries only a user id, required at tag 0.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetWhisperChatMaxRequest extends JceStruct {
	public long userId = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.userId, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.userId = _is.read(this.userId, 0, true);
	}
}
