/*
 * Holds a handshake request as a JCE struct with five fields at tags 0 to 4: a qua string, area
 * code, network type, nacMode and terminal id. Every field is written unconditionally and read as
 * required, so the decoder rejects an incoming message that lacks any of the five tags.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 握手请求包
 */
public final class HandshakeReqInfo extends JceStruct implements Cloneable {

	public String qua = "";

	/**
	 * 地域编码
	 */
	public short areacode = 0;

	/**
	 * 网络类型
	 */
	public byte netType = 0;

	public byte nacMode = 0;

	/**
	 * 终端标识
	 */
	public String terminal = "";

	public boolean equals(Object o) {
		if (null == o)
			return false;
		HandshakeReqInfo handshakeReqInfo = (HandshakeReqInfo) o;
		return JceUtil.equals(this.qua, handshakeReqInfo.qua)
				&& JceUtil.equals(this.areacode, handshakeReqInfo.areacode)
				&& JceUtil.equals(this.netType, handshakeReqInfo.netType)
				&& JceUtil.equals(this.nacMode, handshakeReqInfo.nacMode)
				&& JceUtil.equals(this.terminal, handshakeReqInfo.terminal);
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy; all fields are primitives or immutable strings, so the copy does not change
	 * when the original does.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Write order follows tags 0 to 4, and these tags must stay identical to those used in
	 * readFrom.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(qua, 0);
		_os.write(areacode, 1);
		_os.write(netType, 2);
		_os.write(nacMode, 3);
		_os.write(terminal, 4);
	}

	public void readFrom(JceInputStream _is) {
		this.qua = _is.readString(0, true);
		this.areacode = _is.read(areacode, 1, true);
		this.netType = _is.read(netType, 2, true);
		this.nacMode = _is.read(nacMode, 3, true);
		this.terminal = _is.readString(4, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(qua, "qua");
		_ds.display(areacode, "areacode");
		_ds.display(netType, "netType");
		_ds.display(nacMode, "nacMode");
		_ds.display(terminal, "terminal");
	}

	/**
	 * Shows the same fields as display on one compact line; only the last field passes false for
	 * the trailing flag.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(qua, true);
		_ds.displaySimple(areacode, true);
		_ds.displaySimple(netType, true);
		_ds.displaySimple(nacMode, true);
		_ds.displaySimple(terminal, false);
	}

}
