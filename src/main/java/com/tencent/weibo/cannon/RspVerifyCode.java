/*
 * Pairs a return code and error message with a verification key and its raw byte data, encoded as
 * a four-field Jce struct at tags 0 to 3. writeTo and readFrom walk the fields in the same tag
 * order, every tag is required on read, and display and displaySimple print them in that order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RspVerifyCode extends JceStruct implements Cloneable {

	/**
	 * 返回码
	 */
	public int ret = 0;

	/**
	 * 错误信息
	 */
	public String errorstring = "";

	/**
	 * 验证key
	 */
	public String verifyKey = "";

	/**
	 * 验证数据
	 */
	public byte[] verifyByte = null;

	/**
	 * 构造
	 */
	public RspVerifyCode() {
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (null == o) return false;

		RspVerifyCode t = (RspVerifyCode) o;
		return (JceUtil.equals(this.ret, t.ret)) &&
			   (JceUtil.equals(this.errorstring, t.errorstring)) &&
			   (JceUtil.equals(this.verifyKey, t.verifyKey)) &&
			   (JceUtil.equals(this.verifyByte, t.verifyByte));
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * 序列化
	 *
	 * @param _os
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.errorstring, 1);
		_os.write(this.verifyKey, 2);
		_os.write(this.verifyByte, 3);
	}

	/**
	 * Template array used only to select the byte-array read overload; it is created on the first
	 * readFrom and shared by every instance.
	 */
	static byte[] cache_verifyByte;

	/**
	 * 反序列化
	 *
	 * @param _is
	 */
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.errorstring = _is.readString(1, true);
		this.verifyKey = _is.readString(2, true);
		// The check runs on every decode but allocates only once.
		if (cache_verifyByte == null) {
			cache_verifyByte = new byte[1];
			cache_verifyByte[0] = 0;
		}
		// Tag 3 is required, so the key at tag 2 and its data at tag 3 must both be present in the
		// stream.
		this.verifyByte = _is.read(cache_verifyByte, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.errorstring, "errorstring");
		_ds.display(this.verifyKey, "verifyKey");
		_ds.display(this.verifyByte, "verifyByte");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.errorstring, true);
		_ds.displaySimple(this.verifyKey, true);
		// False on verifyByte ends the output without a trailing separator.
		_ds.displaySimple(this.verifyByte, false);
	}

}
