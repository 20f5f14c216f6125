/*
 * Encodes the handshake request: the a2 ticket, uin and sign type, plus the data blob only when it
 * is set.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 握手请求包
 */
public final class HandshakeRequest extends JceStruct implements Cloneable {

	/**
	 * 登录票据
	 */
	public byte a2[] = null;

	public long uin = 0;

	/**
	 * 用a2Key加密的连接类型
	 */
	public byte data[] = null;

	/**
	 * 票据类型
	 */
	public byte signType = 0;

	public void writeTo(JceOutputStream _os) {
		_os.write(a2, 0);
		_os.write(uin, 1);
		// Skipping a null data leaves tag 2 out, which readFrom accepts because it reads that tag
		// as optional.
		if (null != data) {
			_os.write(data, 2);
		}
		_os.write(signType, 3);
	}

	public void readFrom(JceInputStream _is) {
		this.a2 = _is.read(new byte[0], 0, true);
		this.uin = _is.read(uin, 1, true);
		this.data = _is.read(new byte[0], 2, false);
		this.signType = _is.read(signType, 3, false);
	}
}
