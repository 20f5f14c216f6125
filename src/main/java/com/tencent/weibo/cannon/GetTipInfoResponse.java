/*
 * Response returning a return code, the latest tip version and a list of TipInfo entries under JCE
 * tags 0, 1 and 2. writeTo always writes the two numbers and skips a null list. readFrom requires
 * only ret and treats the version and the list as optional. The static cache_tipList template is
 * created on the first read and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * Tip信息拉取响应包
 */
public final class GetTipInfoResponse extends JceStruct implements Cloneable {
	/**
	 * Its single default TipInfo tells the stream what each list element decodes to.
	 */
	static ArrayList<TipInfo> cache_tipList;

	/**
	 * return code 返回码
	 */
	public int ret = 0;

	/**
	 * 返回最新的tipVersionId
	 */
	public long tipVersionId = 0;

	/**
	 * tip信息列表
	 */
	public ArrayList<TipInfo> tipList = null;

	public GetTipInfoResponse() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTipInfoResponse t = (GetTipInfoResponse) o;
		return (JceUtil.equals(this.ret, t.ret)
				&& JceUtil.equals(this.tipVersionId, t.tipVersionId) && JceUtil
					.equals(this.tipList, t.tipList));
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

	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.tipVersionId, 1);
		if (null != this.tipList) {
			_os.write(this.tipList, 2);
		}
	}

	/**
	 * If tag 1 is absent, tipVersionId keeps its current value, because that value is passed as
	 * the default.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.tipVersionId = _is.read(this.tipVersionId, 1, false);
		if (null == cache_tipList) {
			cache_tipList = new ArrayList<TipInfo>();
			TipInfo _tmp_cache_tipList = new TipInfo();
			cache_tipList.add(_tmp_cache_tipList);
		}
		this.tipList = _is
				.read(cache_tipList, 2, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.tipVersionId, "tipVersionId");
		_ds.display(this.tipList, "tipList");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.tipVersionId, true);
		_ds.displaySimple(this.tipList, false);
	}

}
