/*
 * Request for a day range: two ints, which the field comments describe as yyyymmdd values. They
 * are sent under JCE tags 0 and 1, and both are required on read.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * An eight-digit yyyymmdd value fits well within the range of an int, so no wider type is needed
 * for either day.
 */
public final class GetTodayLastYearCalendarRequest extends JceStruct implements
		Cloneable {

	/**
	 *yyyymmdd格式
	 */
	public int dwStartDay = 0;

	/**
	 *yyyymmdd格式
	 */
	public int dwEndDay = 0;


	public GetTodayLastYearCalendarRequest() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTodayLastYearCalendarRequest t = (GetTodayLastYearCalendarRequest) o;
		return (JceUtil.equals(this.dwStartDay, t.dwStartDay)
				&& JceUtil.equals(this.dwEndDay, t.dwEndDay));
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
	 * Both fields are always written, start day under tag 0 and end day under tag 1, matching
	 * readFrom.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.dwStartDay, 0);
		_os.write(this.dwEndDay, 1);
	}

	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.dwStartDay = _is.read(this.dwStartDay, 0, true);
		this.dwEndDay = _is.read(this.dwEndDay, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dwStartDay, "dwStartDay");
		_ds.display(this.dwEndDay, "dwEndDay");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dwStartDay, true);
		_ds.displaySimple(this.dwEndDay, false);
	}

}
