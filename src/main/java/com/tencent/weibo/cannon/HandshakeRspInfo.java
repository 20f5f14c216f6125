/*
 * Holds a handshake reply as a JCE struct: raw ip bytes at tag 0, an area code at tag 1 and login
 * support flags at tag 2. ipData and areacode are required when reading. iLoginSuportFlag is
 * optional and keeps its current value if tag 2 is absent.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 握手应答包
 */
public final class HandshakeRspInfo extends JceStruct implements Cloneable {

	/**
	 * ip数据
	 */
	public byte ipData[] = null;

	/**
	 * 地域编码
	 */
	public short areacode = 0;

	/**
	 * 登录支持的标志位
	 */
	public long iLoginSuportFlag = 0;

	public boolean equals(Object o) {
		if (null == o)
			return false;
		HandshakeRspInfo handshakeRspInfo = (HandshakeRspInfo) o;
		return JceUtil.equals(this.ipData, handshakeRspInfo.ipData)
				&& JceUtil.equals(this.areacode, handshakeRspInfo.areacode)
				&& JceUtil.equals(this.iLoginSuportFlag,
						handshakeRspInfo.iLoginSuportFlag);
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
	 * Shallow copy: the clone shares the same ipData array, so changing its bytes affects both
	 * objects.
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

	public void writeTo(JceOutputStream _os) {
		_os.write(ipData, 0);
		_os.write(areacode, 1);
		_os.write(iLoginSuportFlag, 2);
	}

	/**
	 * One-byte array built once and shared by all instances; it is only passed to the decoder so
	 * that tag 0 is read as a byte array.
	 */
	static byte[] cache_ipData;

	public void readFrom(JceInputStream _is) {
		if (null == cache_ipData) {
			cache_ipData = new byte[1];
			cache_ipData[0] = (byte) 0;
		}
		this.ipData = _is.read(cache_ipData, 0, true);
		this.areacode = _is.read(areacode, 1, true);
		this.iLoginSuportFlag = _is.read(iLoginSuportFlag, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ipData, "ipData");
		_ds.display(areacode, "areacode");
		_ds.display(iLoginSuportFlag, "iLoginSuportFlag");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ipData, true);
		_ds.displaySimple(areacode, true);
		_ds.displaySimple(iLoginSuportFlag, false);
	}

}
