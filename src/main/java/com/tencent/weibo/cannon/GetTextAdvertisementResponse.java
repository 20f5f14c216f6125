/*
 * Response holding a return code, a list of ad text strings, a list of link strings and an error
 * message, encoded under JCE tags 0 to 3. Here ret, title and link are all required when reading
 * and always written by writeTo; only errorstring is optional and omitted when null. Two static
 * string-list templates, made on the first readFrom and shared afterwards, tell the stream the
 * element type of each list.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取微社区迷你广告应答包
 */
public final class GetTextAdvertisementResponse extends JceStruct implements
		Cloneable {
	/**
	 * Shared one-element templates; the empty string inside each only marks the element type as
	 * String.
	 */
	static ArrayList<String> cache_title;
	static ArrayList<String> cache_link;


	/**
	 * 返回码
	 */
	public int ret = 0;

	/**
	 * 广告正文列表
	 */
	public ArrayList<String> title = null;

	/**
	 * 链接地址列表
	 */
	public ArrayList<String> link = null;

	public String errorstring = "";

	public GetTextAdvertisementResponse() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTextAdvertisementResponse t = (GetTextAdvertisementResponse) o;
		return (JceUtil.equals(this.ret, t.ret)
				&& JceUtil.equals(this.title, t.title)
				&& JceUtil.equals(this.link, t.link) && JceUtil.equals(
				this.errorstring, t.errorstring));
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
	 * Tags must match readFrom: 0 for ret, 1 for title, 2 for link, 3 for errorstring.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.ret, 0);
		_os.write(this.title, 1);
		_os.write(this.link, 2);
		if (null != this.errorstring) {
			_os.write(this.errorstring, 3);
		}
	}

	/**
	 * Tags 0, 1 and 2 are read as required; only tag 3 may be missing from the stream.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		if (null == cache_title) {
			cache_title = new ArrayList<String>();
			String _tmp_cache_title = "";
			cache_title.add(_tmp_cache_title);
		}
		this.title = _is.read(cache_title, 1, true);
		if (null == cache_link) {
			cache_link = new ArrayList<String>();
			String _tmp_cache_link = "";
			cache_link.add(_tmp_cache_link);
		}
		this.link = _is.read(cache_link, 2, true);
		this.errorstring = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.title, "title");
		_ds.display(this.link, "link");
		_ds.display(this.errorstring, "errorstring");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.link, true);
		_ds.displaySimple(this.errorstring, false);
	}

}
