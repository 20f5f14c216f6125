/*
 * Request asking for a number of hot topics, a number of messages per topic and a begin index,
 * written as int, int and byte under JCE tags 0, 1 and 2. readFrom requires all three, and the
 * display methods print them in the same order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取当日热点微博消息请求包
 */
public final class GetTodayHotSpotRequest extends JceStruct implements
		Cloneable {

	/**
	 * 热点个数
	 */
	public int dwHotNumber = 0;

	/**
	 * 每个话题包含的高热度消息数
	 */
	public int dwMsgNumber = 0;

	/**
	 * A byte, so the begin index is limited to -128 through 127.
	 */
	public byte cBeginIndex = 0;

	public GetTodayHotSpotRequest() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTodayHotSpotRequest t = (GetTodayHotSpotRequest) o;
		return (JceUtil.equals(this.dwHotNumber, t.dwHotNumber)
				&& JceUtil.equals(this.dwMsgNumber, t.dwMsgNumber) && JceUtil
					.equals(this.cBeginIndex, t.cBeginIndex));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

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
	 * All three fields are primitives, so every write emits tags 0, 1 and 2.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.dwHotNumber, 0);
		_os.write(this.dwMsgNumber, 1);
		_os.write(this.cBeginIndex, 2);
	}

	/**
	 * Each read passes the current field value, which fixes the type decoded for that tag.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.dwHotNumber = _is.read(this.dwHotNumber, 0, true);
		this.dwMsgNumber = _is.read(this.dwMsgNumber, 1, true);
		this.cBeginIndex = _is.read(this.cBeginIndex, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dwHotNumber, "dwHotNumber");
		_ds.display(this.dwMsgNumber, "dwMsgNumber");
		_ds.display(this.cBeginIndex, "cBeginIndex");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dwHotNumber, true);
		_ds.displaySimple(this.dwMsgNumber, true);
		_ds.displaySimple(this.cBeginIndex, false);
	}

}
