/*
 * Reply struct that carries a result code at tag 0 and an error text at tag 1. Both are required
 * on read, and the read order mirrors the write order so the tags line up.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommitWhisperInvitecodeResponse extends JceStruct {
	public int ret = 0;
	public String errorInfo = "";

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorInfo, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorInfo = _is.readString(1, true);
	}
}
