/*
 * Reply with a status code and error text under required JCE tags 0 and 1, plus leftTime under
 * optional tag 2, which stays 0 when absent.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnonymousSendTimeResponse extends JceStruct {
	public int ret = 0;
	public String errorstring = "";
	public int leftTime = 0;

	public GetAnonymousSendTimeResponse() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		_os.write(this.leftTime, 2);
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		this.leftTime = _is.read(this.leftTime, 2, false);
	}
}
