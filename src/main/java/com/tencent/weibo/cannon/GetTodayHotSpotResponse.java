/*
 * Response with an int return code, an error string and a list of TodayHotSpotItem entries under
 * JCE tags 0 to 2. All three tags are required on read, and writeTo writes all three with no null
 * checks. A static one-item list serves as the decoding template for the item list. It is created
 * on the first readFrom and shared afterwards.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取当日热点微博消息应答包
 */
public final class GetTodayHotSpotResponse extends JceStruct implements
		Cloneable {
	/**
	 * Its single default TodayHotSpotItem only tells the stream which element type to decode.
	 */
	static ArrayList<TodayHotSpotItem> cache_vtHotItemList;

	/**
	 * 返回码
	 */
	public int iRet = 0;

	/**
	 * 错误信息
	 */
	public String sErrorstring = "";

	/**
	 * 热点话题
	 */
	public ArrayList<TodayHotSpotItem> vtHotItemList = null;

	public GetTodayHotSpotResponse() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTodayHotSpotResponse t = (GetTodayHotSpotResponse) o;
		return (JceUtil.equals(this.iRet, t.iRet)
				&& JceUtil.equals(this.sErrorstring, t.sErrorstring) && JceUtil
					.equals(this.vtHotItemList, t.vtHotItemList));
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
		_os.write(this.iRet, 0);
		_os.write(this.sErrorstring, 1);
		_os.write(this.vtHotItemList, 2);
	}

	/**
	 * Every tag is read as required, including the error string and the hot item list, and the tag
	 * numbers must match writeTo.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.iRet = _is.read(this.iRet, 0, true);
		this.sErrorstring = _is.readString(1, true);
		if (null == cache_vtHotItemList) {
			cache_vtHotItemList = new ArrayList<TodayHotSpotItem>();
			TodayHotSpotItem _tmp_cache_vtHotItemList = new TodayHotSpotItem();
			cache_vtHotItemList.add(_tmp_cache_vtHotItemList);
		}
		this.vtHotItemList = _is.read(cache_vtHotItemList, 2, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.iRet, "iRet");
		_ds.display(this.sErrorstring, "sErrorstring");
		_ds.display(this.vtHotItemList, "vtHotItemList");
	}

	/**
	 * Only the last field passes false, closing the simple line.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.iRet, true);
		_ds.displaySimple(this.sErrorstring, true);
		_ds.displaySimple(this.vtHotItemList, false);
	}

}
