/*
 * Decodes the handshake reply: ret at tag 0 is required, while data at tag 1 is written only when
 * non-null and is optional on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 握手应答，data是用a2Key加密的HandshakeRspInfo
 */
public final class HandshakeResponse extends JceStruct implements Cloneable {

	public int ret = 0;

	public byte data[] = null;

	public void writeTo(JceOutputStream _os) {
		_os.write(ret, 0);
		if (null != data) {
			_os.write(data, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(ret, 0, true);
		this.data = _is.read(new byte[0], 1, false);
	}
}
