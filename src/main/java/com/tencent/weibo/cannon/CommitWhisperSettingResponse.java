/*
 * Reply struct that holds only a required result code at tag 0, plus a toString that prints it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CommitWhisperSettingResponse extends JceStruct {
	public int ret = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
	}

	public String toString() {
		return "CommitWhisperSettingResponse{ret=" + this.ret + "}";
	}
}
