/*
 * Request carrying a single long, uin, which writeTo encodes and readFrom requires under JCE tag
 * 0.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetAnonymousSendTimeRequest extends JceStruct {
	public long uin = 0;

	public GetAnonymousSendTimeRequest() {

	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.uin, 0);
	}

	public void readFrom(JceInputStream _is) {
		this.uin = _is.read(this.uin, 0, true);
	}
}
