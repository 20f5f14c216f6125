/*
 * Request struct that pairs a user id (tag 0) with an invite code (tag 1). writeTo and readFrom
 * use the same tags in the same order, and both fields are required when read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommitWhisperInvitecodeRequest extends JceStruct {
	public long userId = 0;
	public String inviteCode = "";

	public void writeTo(JceOutputStream _os) {
		_os.write(this.userId, 0);
		_os.write(this.inviteCode, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.userId = _is.read(this.userId, 0, true);
		this.inviteCode = _is.readString(1, true);
	}
}
