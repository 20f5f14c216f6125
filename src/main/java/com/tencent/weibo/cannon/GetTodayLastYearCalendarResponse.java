/*
 * Response carrying a return code, the start and end days, a bit count and a 64-bit day bitmap
 * under JCE tags 0 to 4. All five fields are written unconditionally and all are required on read.
 * Per the field comments, each bit of ddwDayBitmap stands for one day and cBitSize gives the
 * number of bits.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTodayLastYearCalendarResponse extends JceStruct
		implements Cloneable {

	/**
	 * 返回码
	 */
	public int dwRet = 0;

	/**
	 *yyyymmdd格式
	 */
	public int dwStartDay = 0;

	/**
	 *yyyymmdd格式
	 */
	public int dwEndDay = 0;

	/**
	 * 位图的位数
	 **/
	public byte cBitSize = 0;


	/**
	 * 每天的位图，1位表示一天
	 **/
	public long ddwDayBitmap = 0;

	public GetTodayLastYearCalendarResponse() {
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		GetTodayLastYearCalendarResponse t = (GetTodayLastYearCalendarResponse) o;
		return (JceUtil.equals(this.dwRet, t.dwRet)
				&& JceUtil.equals(this.dwStartDay, t.dwStartDay)
				&& JceUtil.equals(this.dwEndDay, t.dwEndDay)
				&& JceUtil.equals(this.cBitSize, t.cBitSize) && JceUtil.equals(
				this.ddwDayBitmap, t.ddwDayBitmap));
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
	 * Tags: dwRet 0, dwStartDay 1, dwEndDay 2, cBitSize 3, ddwDayBitmap 4; readFrom uses the same
	 * numbers.
	 */
	public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
		_os.write(this.dwRet, 0);
		_os.write(this.dwStartDay, 1);
		_os.write(this.dwEndDay, 2);
		_os.write(this.cBitSize, 3);
		_os.write(this.ddwDayBitmap, 4);
	}

	/**
	 * A long holds at most 64 bits, so under the field comments' meaning one response can mark at
	 * most 64 days; cBitSize, a signed byte, easily covers that count.
	 */
	public void readFrom(com.qq.taf.jce.JceInputStream _is) {
		this.dwRet = _is.read(this.dwRet, 0, true);
		this.dwStartDay = _is.read(this.dwStartDay, 1, true);
		this.dwEndDay = _is.read(this.dwEndDay, 2, true);
		this.cBitSize = _is.read(this.cBitSize, 3, true);
		this.ddwDayBitmap = _is.read(this.ddwDayBitmap, 4, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.dwRet, "dwRet");
		_ds.display(this.dwStartDay, "dwStartDay");
		_ds.display(this.dwEndDay, "dwEndDay");
		_ds.display(this.cBitSize, "cBitSize");
		_ds.display(this.ddwDayBitmap, "ddwDayBitmap");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.dwRet, true);
		_ds.displaySimple(this.dwStartDay, true);
		_ds.displaySimple(this.dwEndDay, true);
		_ds.displaySimple(this.cBitSize, true);
		_ds.displaySimple(this.ddwDayBitmap, false);
	}

}
