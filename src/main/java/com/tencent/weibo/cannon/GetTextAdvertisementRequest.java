/*
 * Request with one optional string, param, written and read under JCE tag 0; a null param is left
 * out on write, and the display methods print it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取微社区迷你广告请求包
 */
public final class GetTextAdvertisementRequest extends JceStruct implements
		Cloneable {

	/**
	 * 业务定义的扩展字段名
	 */
	public String param = "";

	public GetTextAdvertisementRequest() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTextAdvertisementRequest t = (GetTextAdvertisementRequest) o;
		return (JceUtil.equals(this.param, t.param));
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
	 * Skipping a null param means the encoded request may contain no tags at all.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		if (null != this.param) {
			_os.write(this.param, 0);
		}
	}

	/**
	 * Tag 0 is read as optional, so a stream without it is acceptable to this method.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.param = _is.readString(0, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.param, "param");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.param, false);
	}

}
