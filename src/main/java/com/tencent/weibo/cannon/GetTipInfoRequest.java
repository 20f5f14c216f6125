/*
 * Request carrying the client's tip version number, a long sent under JCE tag 1 and read back from
 * that tag as a required field; the display methods print it.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Tip信息拉取请求包
 */
public final class GetTipInfoRequest extends JceStruct implements Cloneable {

	/**
	 * 客户端维护的tip版本号
	 */
	public long tipVersionId = 0;

	public GetTipInfoRequest() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTipInfoRequest t = (GetTipInfoRequest) o;
		return (JceUtil.equals(this.tipVersionId, t.tipVersionId));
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
	 * Numbering starts at tag 1 here, not 0, so readFrom and any peer must use tag 1 for this
	 * value.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.tipVersionId, 1);
	}

	/**
	 * Read as required; the current field value passed in fixes the decoded type as long.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.tipVersionId = _is.read(this.tipVersionId, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tipVersionId, "tipVersionId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.tipVersionId, false);
	}

}
